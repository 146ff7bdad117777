/*
 * Persists EventRecord objects in a SQLite table through DatabaseManager and reads them back into
 * new EventRecord instances. base64Enabled is fixed to true in the static block, so
 * toContentValues Base64-encodes the payload on write and readRecord decodes it on read; both
 * paths test the same flag and must stay symmetric. The store writes row ids back into the
 * records: save and saveAll insert unsaved records and keep the new id, saveAll updates records
 * that already have one, and deleteById and deleteAll remove rows by those ids. Each query returns
 * at most 30 rows.
 */
package sg.bigo.ads.core.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.database.DatabaseManager;
import sg.bigo.ads.common.utils.CacheUtils;

import unnamed.StringCipher;

public final class RecordStore {

    private static final boolean base64Enabled;

    static {
        CacheUtils.check();
        base64Enabled = true;
    }

    /**
     * Returns DatabaseManager's count of removed rows; the id is concatenated into the condition
     * text rather than bound as an argument.
     */
    public static int deleteById(long rowId) {
        int deleted = DatabaseManager.delete(StringCipher.decrypt(""), StringCipher.decrypt("") + rowId + StringCipher.decrypt(""), null);
        CacheUtils.check();
        return deleted;
    }

    /**
     * Appends each string followed by one decrypted piece, choosing between the two inputs by
     * whether it is the last item; for two strings, the first gets the "not last" piece (count 1 <
     * 2) and the second gets the closing one (count 2).
     */
    private static String joinWithSeparator(String[] strArr) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String str : strArr) {
            sb.append(str);
            count++;
            sb.append(StringCipher.decrypt(count < strArr.length ? "" : ""));
        }
        return sb.toString();
    }

    public static List<EventRecord> queryAll() {
        return queryRecords(joinWithSeparator(new String[]{StringCipher.decrypt("")}), new String[]{StringCipher.decrypt("")});
    }

    /**
     * Two conditions joined by joinWithSeparator; the second bound argument is the given number as
     * text, so 3 is passed as "3".
     */
    public static List<EventRecord> queryByType(int i) {
        return queryRecords(joinWithSeparator(new String[]{StringCipher.decrypt(""), StringCipher.decrypt("")}), new String[]{StringCipher.decrypt(""), String.valueOf(i)});
    }

    private static List<EventRecord> queryRecords(String str, String[] strArr) {
        // A limit of 30 means rows past the first 30 in the given order are not returned by a
        // single call.
        Cursor queryWithLimit = DatabaseManager.queryWithLimit(StringCipher.decrypt(""), str, strArr, StringCipher.decrypt(""), 30);
        ArrayList arrayList = new ArrayList();
        // A null cursor yields an empty list, never null, so callers can iterate without a check.
        if (queryWithLimit == null) {
            return arrayList;
        }
        while (queryWithLimit.moveToNext()) {
            arrayList.add(readRecord(queryWithLimit));
        }
        queryWithLimit.close();
        CacheUtils.check();
        return arrayList;
    }

    @NonNull
    private static EventRecord readRecord(@NonNull Cursor cursor) {
        String string = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        if (base64Enabled) {
            // Flag 0 is Base64.DEFAULT, the same flag used for encoding, and the platform default
            // charset is used in both directions.
            string = new String(Base64.decode(string, 0));
        }
        // The constructor sets updateTime to now, but the stored value read below replaces it.
        EventRecord eventRecord = new EventRecord(string, cursor.getInt(cursor.getColumnIndex(StringCipher.decrypt(""))), cursor.getInt(cursor.getColumnIndex(StringCipher.decrypt(""))));
        eventRecord.rowId = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.firstTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.errorCode = cursor.getInt(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.startTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.endTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.expireTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.extra = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.extraTwo = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        eventRecord.updateTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        return eventRecord;
    }

    public static void saveAll(@NonNull List<EventRecord> list) {
        // When getDatabase returns null nothing is written, and every record keeps its current
        // rowId.
        DatabaseManager.drainTasks();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (database == null) {
            return;
        }
        try {
            // All inserts and updates of the list share one transaction, so they are committed
            // together or not at all.
            database.beginTransaction();
            for (EventRecord record : list) {
                if (record.isSaved()) {
                    record.updateTime = System.currentTimeMillis();
                    // Saved records are matched by rowId and get a fresh updateTime first; 5 is
                    // SQLiteDatabase.CONFLICT_REPLACE.
                    database.updateWithOnConflict(StringCipher.decrypt(""), toContentValues(record), joinWithSeparator(new String[]{StringCipher.decrypt("")}), new String[]{String.valueOf(record.rowId)}, 5);
                } else {
                    // insertWithOnConflict returns -1 on failure, which leaves the record unsaved
                    // under isSaved.
                    record.rowId = database.insertWithOnConflict(StringCipher.decrypt(""), null, toContentValues(record), 5);
                }
                CacheUtils.check();
            }
            // Reached only when the loop completes; after a caught Exception this call is skipped,
            // so endTransaction below rolls back every write in the batch.
            database.setTransactionSuccessful();
        } catch (Exception unused) {
        } catch (Throwable th) {
            // Errors that are not Exceptions still end the transaction before propagating.
            database.endTransaction();
            throw th;
        }
        database.endTransaction();
    }

    /**
     * A single insert outside any transaction; rowId takes whatever id DatabaseManager.insert
     * returns.
     */
    public static void save(@NonNull EventRecord eventRecord) {
        eventRecord.rowId = DatabaseManager.insert(StringCipher.decrypt(""), toContentValues(eventRecord));
        CacheUtils.check();
    }

    public static int deleteAll(@NonNull List<EventRecord> list) {
        // An empty list returns 0 before any condition is built, so no delete with an empty
        // argument list is issued.
        if (list.isEmpty()) {
            return 0;
        }
        String[] strArr = new String[list.size()];
        StringBuilder sb = new StringBuilder();
        sb.append(StringCipher.decrypt(""));
        for (int i = 0; i < list.size(); i++) {
            // Adds one placeholder piece per record, with the first differing from the rest; three
            // records with ids 12, 15 and 20 bind the arguments "12", "15" and "20".
            sb.append(StringCipher.decrypt(i == 0 ? "" : ""));
            strArr[i] = String.valueOf(list.get(i).rowId);
        }
        sb.append(StringCipher.decrypt(""));
        CacheUtils.check();
        return DatabaseManager.delete(StringCipher.decrypt(""), sb.toString(), strArr);
    }

    private static ContentValues toContentValues(EventRecord eventRecord) {
        ContentValues contentValues = new ContentValues();
        String str = eventRecord.payload;
        if (base64Enabled) {
            str = Base64.encodeToString(str.getBytes(), 0);
        }
        contentValues.put(StringCipher.decrypt(""), str);
        contentValues.put(StringCipher.decrypt(""), Integer.valueOf(eventRecord.kind));
        contentValues.put(StringCipher.decrypt(""), Integer.valueOf(eventRecord.level));
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(eventRecord.firstTime));
        contentValues.put(StringCipher.decrypt(""), Integer.valueOf(eventRecord.errorCode));
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(eventRecord.startTime));
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(eventRecord.endTime));
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(eventRecord.expireTime));
        contentValues.put(StringCipher.decrypt(""), eventRecord.extra);
        contentValues.put(StringCipher.decrypt(""), eventRecord.extraTwo);
        // An updateTime of 0 is stored as the current time.
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(eventRecord.updateTime != 0 ? eventRecord.updateTime : System.currentTimeMillis()));
        return contentValues;
    }

}
