/*
 * Mutable holder of per-item values, each with a getter and setter that read or overwrite one
 * public field without checks. appname, pname and versionName start as empty strings, and
 * versionCode and id start at 0. dateUn, size, status, icon and date stay null until they are set.
 */
package com.brarirel.deleteapps.model;

import android.graphics.drawable.Drawable;

import java.util.Date;

public class PInfo {

    public String appname = "";
    public String pname = "";
    public String versionName = "";
    /**
     * A String kept apart from the Date field below; the two are set independently and nothing
     * here keeps them in step.
     */
    public String dateUn;
    public int versionCode = 0;
    /**
     * Boxed Float, so getSize returns null until setSize runs, and unboxing it before then throws.
     */
    public Float size;
    public int id;
    public String status;
    public Drawable icon;
    public Date date;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getDateUn() {
        return dateUn;
    }

    public void setDateUn(String d) {
        dateUn = d;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public Float getSize() {
        return size;
    }

    public void setSize(Float size) {
        this.size = size;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
