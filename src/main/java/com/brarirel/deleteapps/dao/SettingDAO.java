/*
 * Reads and writes app settings (mode, status bar and status bar icon) in the SETTING table of the
 * database that CreateDatabases opens. Each update rewrites its column in every row, and reads
 * take only the first row, so the table works as a single settings record.
 */
package com.brarirel.deleteapps.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarirel.deleteapps.databases.CreateDatabases;
import com.brarirel.deleteapps.model.SettingModel;

public class SettingDAO {
    public SQLiteDatabase database;

    public SettingDAO(Context context) {
        CreateDatabases databases = new CreateDatabases(context);
        // The database is opened here and kept for the object's lifetime.
        this.database = databases.open();
    }

    public boolean addSetting(SettingModel s) {
        ContentValues values = new ContentValues();
        values.put("MODE", s.getMode());
        values.put("STATUSBAR", s.getStatusBar());

        values.put("STATUSBAR_ICON", s.getStatusBarIcon());
        // insert returns -1 on error, so true means a row was added.
        return database.insert("SETTING", null, values) != -1;
    }

    public int count() {
        // Fetches every row and counts them; 0 means no settings row exists yet.
        String query = "select * from SETTING";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public SettingModel getSetting() {
        SettingModel s = new SettingModel();
        String query = "select * from SETTING";
        Cursor cursor = database.rawQuery(query, null);
        // The result of moveToFirst is not checked, so the table must hold a row before this is
        // called.
        cursor.moveToFirst();
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        String mode = cursor.getString(cursor.getColumnIndex("MODE"));
        String statusbar = cursor.getString(cursor.getColumnIndex("STATUSBAR"));
        String statusbar_icon = cursor.getString(cursor.getColumnIndex("STATUSBAR_ICON"));
        s.setId(id);
        s.setMode(mode);
        s.setStatusBar(statusbar);
        s.setStatusBarIcon(statusbar_icon);
        cursor.close();
        return s;
    }

    public boolean updateMode(String mode) {
        ContentValues values = new ContentValues();
        values.put("MODE",mode);
        // The null where clause updates every row; true means at least one row changed, and the
        // result is false on an empty table.
        return database.update("SETTING",values,null,null)>0;
    }

    public boolean updateStatusBar(String statusBar) {
        ContentValues values = new ContentValues();
        values.put("STATUSBAR",statusBar);
        return database.update("SETTING",values,null,null)>0;
    }
    public boolean updateStatusBarICON(String statusBarIcon) {
        ContentValues values = new ContentValues();
        values.put("STATUSBAR_ICON",statusBarIcon);
        return database.update("SETTING",values,null,null)>0;
    }

}
