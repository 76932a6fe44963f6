package com.brarirel.deleteapps.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarirel.deleteapps.databases.CreateDatabases;
import com.brarirel.deleteapps.model.PInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the HISTORY table: one row per app the user chose to uninstall, with the date
 * it was removed stored as text.
 */
public class HistoryDAO {
    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    public SQLiteDatabase database;

    public HistoryDAO(Context context) {
        CreateDatabases databases = new CreateDatabases(context);
        this.database = databases.open();
    }

    /**
     * Records the app as removed now.
     */
    public boolean addHistory(PInfo p) {
        ContentValues values = new ContentValues();
        values.put("NAME", p.getAppname());
        values.put("PACKAGE", p.getPname());
        values.put("VERSION", p.getVersionName());
        values.put("SIZE", p.getSize());
        values.put("DATE", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        return database.insert("HISTORY", null, values) != -1;
    }

    /**
     * Newest first. Throws ParseException when a stored date is not in DATE_FORMAT.
     */
    public List<PInfo> getAllHistory() throws ParseException {
        List<PInfo> histories = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Cursor cursor = database.rawQuery("select * from HISTORY order by ID desc", null);
        while (cursor.moveToNext()) {
            PInfo p = new PInfo();
            p.setId(cursor.getInt(cursor.getColumnIndex("ID")));
            p.setAppname(cursor.getString(cursor.getColumnIndex("NAME")));
            p.setPname(cursor.getString(cursor.getColumnIndex("PACKAGE")));
            p.setVersionName(cursor.getString(cursor.getColumnIndex("VERSION")));
            p.setSize(cursor.getFloat(cursor.getColumnIndex("SIZE")));
            p.setDateUn(cursor.getString(cursor.getColumnIndex("DATE")));
            p.setDate(format.parse(p.getDateUn()));
            histories.add(p);
        }
        cursor.close();
        return histories;
    }

    /**
     * False when there was nothing to delete.
     */
    public boolean deleteAll() {
        return database.delete("HISTORY", null, null) > 0;
    }
}
