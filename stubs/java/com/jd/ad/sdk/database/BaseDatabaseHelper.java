/*
 * Stand-in for the JD ad SDK's database helper: an SQLiteOpenHelper whose get*Database() keep the opened database in
 * the field db (EventDatabase calls them for that and then reads db).
 */
package com.jd.ad.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jd.ad.sdk.device.Logger;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            db = super.getWritableDatabase();
        } catch (RuntimeException e) {
            Logger.error("[db] cannot open: ", String.valueOf(e));
            db = null;
        }
        return db;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            db = super.getReadableDatabase();
        } catch (RuntimeException e) {
            Logger.error("[db] cannot open: ", String.valueOf(e));
            db = null;
        }
        return db;
    }

    public boolean isDatabaseReady() {
        return db != null && db.isOpen();
    }
}
