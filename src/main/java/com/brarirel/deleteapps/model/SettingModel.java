/*
 * Mutable settings record of an int id and three strings, mode, statusBarIcon and statusBar, each
 * read or replaced through a plain getter and setter. The strings stay null and id stays 0 until
 * set.
 */
package com.brarirel.deleteapps.model;

public class SettingModel {
    public int id;
    public String mode;
    public String statusBarIcon;
    public String statusBar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(String statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }

    public String getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(String statusBar) {
        this.statusBar = statusBar;
    }
}
