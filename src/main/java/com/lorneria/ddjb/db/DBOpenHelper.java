/*
 * Opens the version-1 SQLite database "ddjb.db" and creates a configs table of key/value string
 * rows on first use; the map records that table's columns.
 */
package com.lorneria.ddjb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DBOpenHelper extends SQLiteOpenHelper {

    private HashMap<String, String[]> map = new HashMap<String, String[]>();

    public DBOpenHelper(Context context) {
        super(context, "ddjb.db", null, 1);
        map.put("configs", new String[]{"config_key", "config_value"});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table configs (id integer primary key autoincrement,config_key varchar(255),config_value varchar(255))");

    }

    /**
     * Empty, so raising the version leaves the existing schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {


    }

}
