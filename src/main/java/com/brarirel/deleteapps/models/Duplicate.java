package com.brarirel.deleteapps.models;

import java.io.File;

/**
 * One file of a group of identical files, and whether the user checked it for deletion.
 */
public class Duplicate {
    public File file;
    public boolean checked;

    public Duplicate(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
