/*
 * Keeps the reporting SDK's pending events in SQLite, one row per event, until an upload either
 * removes them or counts a failed try. put and insert add rows and write each new row id back into
 * the record through setExpiryTime. getItems reads the oldest rows of a tier back as records,
 * carrying the id in the same field. After an upload, deleteAll removes the batch by those ids, or
 * updateAll raises their retry count. create hands out one process-wide instance per database
 * file, with debug builds using a separate file. Every event method is synchronized on the
 * instance; the generic delete, query and update pass-throughs at the end are not.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the reporting SDK's events waiting for upload (EventManager.getConfig()).
 * Each row is one ConfigRecord: its tier (DeviceTier value), JSON text, retry count and time.
 * The row id is carried in ConfigRecord's expiry-time field, as RecordStore reads it.
 * Debug builds keep their events in a database of their own.
 */
public class ItemStore extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper as the schema version; getVersion reports the same number.
     */
    private static final int VERSION = 1;
    private static final String TABLE = "events";
    private static final String COL_ID = "_id";
    private static final String COL_TIER = "tier";
    private static final String COL_JSON = "json";
    private static final String COL_RETRY = "retry";
    private static final String COL_TIME = "time";

    /**
     * One lazily created instance per file; create returns the same object on each call with the
     * same debug flag.
     */
    private static ItemStore instance;
    private static ItemStore debugInstance;

    private ItemStore(Context context, String name) {
        super(context, name, null, VERSION);
    }

    /**
     * Synchronized, so two threads cannot each create an instance. The application context is used
     * when there is one, so the long-lived helper does not hold on to an Activity.
     */
    public static synchronized ItemStore create(Context context, boolean debug) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (debug) {
            if (debugInstance == null) {
                debugInstance = new ItemStore(app, "report_events_debug.db");
            }
            return debugInstance;
        }
        if (instance == null) {
            instance = new ItemStore(app, "report_events.db");
        }
        return instance;
    }

    /** Schema version of the store. */
    public int getVersion() {
        return VERSION;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by _id gives insertion order. retry starts at 0
        // unless insert supplies a value, and time is always filled in by insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TIER + " INTEGER NOT NULL, " + COL_JSON + " TEXT NOT NULL, "
                + COL_RETRY + " INTEGER NOT NULL DEFAULT 0, " + COL_TIME + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores one event of the given tier. */
    public synchronized long put(DeviceTier tier, JSONObject json) {
        if (json == null) {
            return -1L;
        }
        return insert(new ConfigRecord(tier, json));
    }

    public synchronized long insert(ConfigRecord record) {
        if (record == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        // The tier is stored as the record's source code and retry as its sequence. time is the
        // moment of insertion, not any time held by the record.
        values.put(COL_TIER, record.getSourceCode());
        values.put(COL_JSON, record.getJsonText());
        values.put(COL_RETRY, record.getSequence());
        values.put(COL_TIME, System.currentTimeMillis());
        // The new row id, or -1 on failure, is written back into the record. deleteAll and
        // updateAll later match rows by this value.
        long id = getWritableDatabase().insert(TABLE, null, values);
        record.setExpiryTime(id);
        return id;
    }

    /** The oldest events of the tier, at most [limit]. */
    public synchronized List<ConfigRecord> getItems(DeviceTier tier, int limit) {
        List<ConfigRecord> list = new ArrayList<>();
        // A limit of zero or less returns an empty list without querying.
        if (limit <= 0) {
            return list;
        }
        // Oldest first within one tier, capped at limit. For example, with rows 5, 7 and 9 of the
        // tier and a limit of 2, the result is 5 and 7.
        Cursor cursor = getReadableDatabase().query(TABLE, null, COL_TIER + " = ?",
                new String[]{String.valueOf(tier.getValue())}, null, null, COL_ID + " ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                ConfigRecord record = new ConfigRecord();
                record.setExpiryTime(cursor.getLong(cursor.getColumnIndexOrThrow(COL_ID)));
                record.setSource(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TIER)));
                record.setJsonText(cursor.getString(cursor.getColumnIndexOrThrow(COL_JSON)));
                record.setSequence(cursor.getInt(cursor.getColumnIndexOrThrow(COL_RETRY)));
                record.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(COL_TIME)));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized int countOf(DeviceTier tier) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + COL_TIER + " = ?",
                new String[]{String.valueOf(tier.getValue())});
        try {
            // COUNT(*) always returns one row; the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean deleteById(long id) {
        // Negative ids, such as the -1 of an insert that did not happen, are refused without
        // touching the database.
        if (id < 0) {
            return false;
        }
        return getWritableDatabase().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public synchronized void deleteByIds(long[] ids) {
        if (ids == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole array, so the batch is deleted all together or not at all.
        // An id of -1 matches no row.
        db.beginTransaction();
        try {
            for (long id : ids) {
                db.delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the records of a batch the server has taken. */
    public synchronized void deleteAll(List<ConfigRecord> records) {
        if (records == null) {
            return;
        }
        long[] ids = new long[records.size()];
        for (int i = 0; i < ids.length; i++) {
            ConfigRecord record = records.get(i);
            // A null record becomes -1, which deletes nothing.
            ids[i] = record == null ? -1L : record.getExpiryTime();
        }
        deleteByIds(ids);
    }

    /** Counts one more failed upload for each record of a batch; the records stay for the next try. */
    public synchronized void updateAll(List<ConfigRecord> records) {
        if (records == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigRecord record : records) {
                // Records that are null or have no row id are skipped, so they cannot update a
                // row.
                if (record == null || record.getExpiryTime() < 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // The new retry value is the record's in-memory sequence plus one, not a value
                // re-read from the row. For example, a record read with retry 2 is written back as
                // 3.
                values.put(COL_RETRY, record.getSequence() + 1);
                db.update(TABLE, values, COL_ID + " = ?", new String[]{String.valueOf(record.getExpiryTime())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes rows of a table of this database (BaseDao's DAOs). */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
