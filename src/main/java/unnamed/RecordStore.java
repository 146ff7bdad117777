/*
 * Reads and writes ConfigRecord rows in one SQLite table through the database object inherited
 * from BaseDao, as a single shared instance. queryList maps each cursor row to a ConfigRecord.
 * insert adds one record inside a transaction and stamps it with the current time. updateStatus
 * changes one column of the row that matches an id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordStore extends BaseDao<ConfigRecord> {

    final static String tableName = StringHelper.decode(StringCipher.decrypt(""));
    final static String legacyTable = StringHelper.decode(StringCipher.decrypt(""));
    private static RecordStore instance;

    private RecordStore(Context context) {
        super(context);
    }

    /**
     * Double-checked locking creates one store; the context from the first call is the one kept.
     */
    static RecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore(context);
                }
            }
        }

        return instance;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public List<ConfigRecord> queryList(String selection, String[] selectionArgs, String orderBy, int limit) {
        List<ConfigRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 1.查询操作
            if (limit > 0) {
                cursor = database.query(tableName, null, selection, selectionArgs,
                        null,
                        null, orderBy, "" + limit);
            } else {
                cursor = database.query(tableName, null, selection, selectionArgs,
                        null,
                        null, orderBy);
            }
            // 2.解析Cursor
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConfigRecord ConfigRecord = new ConfigRecord();
                    // getColumnIndex returns -1 for a missing column and the read then throws; the
                    // catch below logs it, and the rows read so far are returned.
                    ConfigRecord.setExpiryTime(cursor.getLong(cursor.getColumnIndex(StringHelper.decode(StringCipher.decrypt("")))));
                    ConfigRecord.setSource(cursor.getInt(cursor.getColumnIndex(StringHelper.decode(StringCipher.decrypt("")))));
                    ConfigRecord.setJsonText(cursor.getString(cursor.getColumnIndex(StringHelper.decode(StringCipher.decrypt("")))));
                    ConfigRecord.setSequence(cursor.getInt(cursor.getColumnIndex(StringHelper.decode(StringCipher.decrypt("")))));
                    ConfigRecord.setTimestamp(cursor.getLong(cursor.getColumnIndex(StringHelper.decode(StringCipher.decrypt("")))));
                    list.add(ConfigRecord);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Failures are logged only when Logger4 is enabled and never reach the caller, so both
            // an error and no matches can yield an empty list.
            if (Logger4.isEnabled()) {
                Logger4.error(StringHelper.decode(StringCipher.decrypt("")), String.valueOf(e));
            }
        } finally {
            // 3.关闭
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the new row id, or -1 for a null record or when SQLite's insert fails, or -2 when an
     * exception is thrown. Synchronized so that inserts on this store run one at a time.
     */
    public synchronized long insert(ConfigRecord record) {
        if (record == null) {
            return -1L;
        }

        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put(StringHelper.decode(StringCipher.decrypt("")), record.getSourceCode());
            cv.put(StringHelper.decode(StringCipher.decrypt("")), record.getJsonText());
            cv.put(StringHelper.decode(StringCipher.decrypt("")), record.getSequence());
            // The stored time is the moment of insert, not a value taken from the record.
            cv.put(StringHelper.decode(StringCipher.decrypt("")), System.currentTimeMillis());
            long rowId = db.insert(tableName, null, cv);
            db.setTransactionSuccessful();
            Logger4.log(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")) + record.getJsonText());
            return rowId;
        } catch (Exception e) {
            Logger4.error(Reporter.tag, StringHelper.decode(StringCipher.decrypt("")) + e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception before
            // that rolls the insert back; errors while ending the transaction are ignored.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }

        return -2L;
    }

    /**
     * Sets the status column on rows matched by the where clause, with the id bound as its single
     * argument, and returns true when at least one row changed. Database errors are not caught
     * here.
     */
    synchronized boolean updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put(StringHelper.decode(StringCipher.decrypt("")), status);
        return database.update(getTableName(), values, StringHelper.decode(StringCipher.decrypt("")), new String[]{id + ""}) > 0;
    }
}
