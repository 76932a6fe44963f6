/*
 * Opens the DeleteApps.db SQLite file through SQLiteOpenHelper, creating both tables the first
 * time it is opened. The setting flags are TEXT columns, and HISTORY keeps the removal date as
 * text and the size as REAL.
 */
package com.brarirel.deleteapps.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the single-row SETTING table read by SettingDAO and the HISTORY table of
 * uninstalled apps read by HistoryDAO.
 */
public class CreateDatabases extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "DeleteApps.db";
    public static final int DATABASE_VERSION = 1;

    public CreateDatabases(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SETTING (ID INTEGER PRIMARY KEY AUTOINCREMENT, MODE TEXT, STATUSBAR TEXT, STATUSBAR_ICON TEXT)");
        db.execSQL("CREATE TABLE HISTORY (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, PACKAGE TEXT, VERSION TEXT, SIZE REAL, DATE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getWritableDatabase creates the file and runs onCreate on its first call; each DAO builds
     * its own helper and opens it.
     */
    public SQLiteDatabase open() {
        return getWritableDatabase();
    }
}
