/*
 * Keeps string key/value pairs in a configs SQLite table opened through a DBOpenHelper, reached
 * through one lazily created shared instance. Each method locks on the DBOpenHelper object, opens
 * the database, runs one statement and closes the database again before releasing the lock. add
 * calls find first and does nothing when the key already has a row, so changing a stored value
 * means calling delete before add. Exceptions are printed and swallowed, so callers see a failure
 * only as no change, false, or an empty string.
 */
package com.lorneria.ddjb.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {
    private static DBHelper instance;
    private DBOpenHelper dbOpenHelper;


    /**
     * The synchronized method keeps concurrent first calls from building two instances; later
     * calls ignore their context and return the first one.
     */
    public static synchronized DBHelper getInstance(Context context) {
        // 如果instance为null，则重新实例化，否则直接返回instance
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    public DBHelper(Context context) {
        super();
        dbOpenHelper = new DBOpenHelper(context);
    }

    public void add(String config_key,String config_value) {
        try {
            if(find(config_key)){
                return;
            }
            // The lock is taken again after find has released it, so the lookup and this insert
            // are two separate locked steps.
            synchronized (dbOpenHelper){
                SQLiteDatabase db=dbOpenHelper.getWritableDatabase();
                if(db.isOpen()){
                    db.execSQL("insert into configs (config_key,config_value) values (?,?)",new Object[]{config_key,config_value});
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String key) {
        try {
            synchronized (dbOpenHelper) {
                SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
                if (db.isOpen()) {
                    db.execSQL("delete from configs where config_key =?", new Object[]{key});
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfig(String key){
        Cursor cursor = null;
        // Stays empty when no row matches or the query throws.
        String config_value = "";
        try {
            synchronized (dbOpenHelper) {
                SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
                if (db.isOpen()) {
                    cursor = db.rawQuery("select * from configs where config_key=? ", new String[]{key});
                    // If several rows share the key, the loop ends holding the last row's value.
                    while (cursor.moveToNext()) {
                        config_value = cursor.getString(cursor.getColumnIndex("config_value"));
                    }
                    cursor.close();
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config_value;
    }


    //判断是否有值，有值不能再新增数据
    private boolean find(String key) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            synchronized (dbOpenHelper) {
                SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
                if (db.isOpen()) {

                    cursor = db.rawQuery("select * from configs where config_key=?", new String[]{key});
                    // moveToFirst is true only when at least one row matches the key.
                    if (cursor.moveToFirst()) {
                        flag = true;
                    }
                    cursor.close();
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
