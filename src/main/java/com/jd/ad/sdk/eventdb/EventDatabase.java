/*
 * Keeps event records as text rows in one SQLite table, and getInstance hands out one shared
 * helper. saveEvent inserts a record, or updates its row when the record has a positive id.
 * loadEvents reads every row back into records, and removeEvents deletes records in one
 * transaction. Each data method first opens the database, then checks isDatabaseReady before using
 * the inherited db field. The data methods catch their failures and log or report them instead of
 * throwing.
 */
package com.jd.ad.sdk.eventdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jd.ad.sdk.database.BaseDatabaseHelper;
import com.jd.ad.sdk.device.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventDatabase extends BaseDatabaseHelper {

    public static EventDatabase instance;

    public static final String TABLE_NAME = "events";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_EVENT = "event";

    public EventDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Builds the instance lazily on the first call; later calls return it and ignore their
     * arguments. Synchronized so two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized EventDatabase getInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new EventDatabase(context, name, version);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        try {
            // With AUTOINCREMENT, SQLite never reuses the ids of deleted rows, so an id from
            // loadEvents stays tied to one row.
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s)", TABLE_NAME, COLUMN_EVENT));
        } catch (Exception e) {
            ErrorReporter.report(ErrorReporter.SOURCE, ErrorReporter.CATEGORY, 20013, e.getMessage());
        }

        // Stores the handle in the inherited db field, which the data methods read after opening
        // the database.
        this.db = db;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored event and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    /**
     * 创建表
     */
    public void createTable() {
        try {
            // This call only opens the database; its return value is dropped and the code below
            // uses the inherited db field.
            getWritableDatabase();
            if (!isDatabaseReady()) {
                return;
            }
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s)", TABLE_NAME, COLUMN_EVENT));
        } catch (Exception e) {
            ErrorReporter.report(ErrorReporter.SOURCE, ErrorReporter.CATEGORY, 20013, e.getMessage());
        }
    }

    /**
     * 从数据库加载所有事件。
     *
     * @return 事件列表
     */
    public synchronized List<EventRecord> loadEvents() {
        List<EventRecord> events = new ArrayList<>();

        Cursor cursor = null;

        try {
            getReadableDatabase();
            if (!isDatabaseReady()) {
                return events;
            }

            // The null arguments select every column of every row, with no set order.
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);

            // An empty table skips the loop and returns an empty list.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                    String event = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT));
                    events.add(new EventRecord(id, event));
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Throwable e) {
            Logger.error("[event] Exception while loading events: ", e.getMessage());
        } finally {
            // Closes the cursor when the loop was skipped or an exception stopped it before the
            // close inside the block.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Logger.debug("[event] loading events: " + events.size());
        return events;
    }

    public synchronized void saveEvent(EventRecord event) {

        if (event == null) {
            return;
        }

        try {
            getWritableDatabase();
            if (!isDatabaseReady()) {
                return;
            }

            ContentValues values = buildValues(event);

            // A positive id, such as one read by loadEvents, updates that row in place. Otherwise
            // a new row is inserted, and its generated id is not written back to the record, so
            // saving the same unsaved record twice stores two rows.
            if (event.getId() > 0) {
                db.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(event.getId())});
            } else {
                db.insert(TABLE_NAME, null, values);
            }

        } catch (Throwable e) {
            Logger.error("[event] Exception while saving events: ", e.getMessage());
        }
    }

    /**
     * Returns null for a null event, but saveEvent has already rejected null.
     */
    private ContentValues buildValues(EventRecord event) {
        // build sql content values
        ContentValues values = null;
        if (event != null) {
            values = new ContentValues(4);
            values.put(COLUMN_EVENT, event.getEvent());

        }
        return values;
    }


    public synchronized void removeEvents(ConcurrentLinkedQueue<EventRecord> events) {

        try {
            getWritableDatabase();
            if (!isDatabaseReady()) {
                return;
            }
            // All deletes share one transaction, so they commit together or not at all.
            db.beginTransaction();

            for (EventRecord report : events) {

                if (report.getId() > 0)
                    db.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(report.getId())});
                else {
                    // A record without an id is matched by its text, so this removes every row
                    // with the same text, duplicates included.
                    db.delete(TABLE_NAME, COLUMN_EVENT + "=?", new String[]{report.getEvent()});
                }
            }

            // If an exception skips this mark, endTransaction rolls back every delete in the
            // batch.
            db.setTransactionSuccessful();

        } catch (Throwable e) {
            Logger.error("[event] Exception while clearing events: ", e.getMessage());
        } finally {
            try {
                // The inTransaction check skips endTransaction when the method failed before
                // beginTransaction ran.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
