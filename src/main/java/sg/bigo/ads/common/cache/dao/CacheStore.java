/*
 * Inserts, updates, deletes and looks up rows for BaseCacheEntry objects, with every call going
 * through DatabaseManager. Writes go through toContentValues, which maps an entry's getters and
 * fields to columns. Updates and existence checks match a row by the entry's rowId, using the
 * single-column clause from buildWhere. queryExpired hands back an open cursor, while the other
 * methods return counts, ids or booleans.
 */
package sg.bigo.ads.common.cache.dao;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.database.DatabaseManager;
import sg.bigo.ads.common.cache.entity.BaseCacheEntry;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class CacheStore {
    /**
     * Wraps the single key in a one-element list so that it reuses the same selection building as
     * the batch delete.
     */
    public static long deleteByKey(String key) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + key);
        List<String> arrayList = new ArrayList<>();
        arrayList.add(key);
        return deleteByKeys(arrayList);
    }

    /**
     * Returns the count that DatabaseManager.delete reports. An empty list gives a selection with
     * no per-key parts and an empty argument array.
     */
    private static long deleteByKeys(List<String> list) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + list.size());
        // the selection gets one part per key
        StringBuilder where = new StringBuilder();
        where.append(StringCipher.decrypt(""));
        for (int i = 0; i < list.size(); i++) {
            where.append(StringCipher.decrypt(i == 0 ? "" : ""));
        }
        where.append(StringCipher.decrypt(""));
        long delete = DatabaseManager.delete(StringCipher.decrypt(""), where.toString(), list.toArray(new String[0]));
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + delete);
        return delete;
    }

    /**
     * Returns whatever DatabaseManager.insert returns for the values that toContentValues built.
     */
    public static long insert(BaseCacheEntry baseCacheEntry) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + baseCacheEntry.toString());
        return DatabaseManager.insert(StringCipher.decrypt(""), toContentValues(baseCacheEntry));
    }

    /**
     * Returns at most 10 rows, in a fixed order, or null when DatabaseManager gives no cursor. The
     * caller owns the returned cursor and must close it.
     */
    public static Cursor queryExpired(long expireTime) {
        String orderBy = StringCipher.decrypt("");
        long currentTimeMillis = System.currentTimeMillis();
        // The cutoff is computed once and appended as literal text. For example, now = 1,000,000
        // and expireTime = 60,000 give 940,000.
        String selection = StringCipher.decrypt("") + (currentTimeMillis - expireTime);
        Cursor queryWithLimit = DatabaseManager.queryWithLimit(StringCipher.decrypt(""), selection, null, orderBy, 10);
        if (queryWithLimit != null) {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + queryWithLimit.getCount());
        }
        return queryWithLimit;
    }

    /**
     * The loop runs exactly once and reads only columns[0], so extra entries are ignored. An empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    private static String buildWhere(String[] columns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 0; i++) {
            String column = columns[0];
            sb.append(column).append(StringCipher.decrypt(""));
        }
        return sb.toString();
    }

    public static long deleteById(long rowId) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        // The rowId is put straight into the clause text, so no argument array is passed.
        String where = StringCipher.decrypt("") + String.valueOf(rowId);
        long delete = DatabaseManager.delete(StringCipher.decrypt(""), where, null);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + delete);
        return delete;
    }

    /**
     * Changes the caller's entry. updatedTime is set to now before the values are built, so
     * toContentValues never needs to fill it in.
     */
    public static long update(BaseCacheEntry baseCacheEntry) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + baseCacheEntry.toString());
        baseCacheEntry.updatedTime = System.currentTimeMillis();
        String whereClause = buildWhere(new String[]{StringCipher.decrypt("")});
        // The rowId is passed as the single argument for the one-column clause. An entry that was
        // never read from the database still has rowId -1.
        return DatabaseManager.update(StringCipher.decrypt(""), toContentValues(baseCacheEntry), whereClause, new String[]{String.valueOf(baseCacheEntry.rowId)});
    }

    /**
     * Returns false when no cursor comes back, and otherwise true only when at least one row
     * matches the entry's rowId.
     */
    public static boolean exists(BaseCacheEntry baseCacheEntry) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + baseCacheEntry.toString());
        Cursor query = DatabaseManager.query(StringCipher.decrypt(""), buildWhere(new String[]{StringCipher.decrypt("")}), new String[]{String.valueOf(baseCacheEntry.rowId)});
        if (query == null) {
            return false;
        }
        // The result is read before the cursor is closed, so the cursor is not left open on either
        // path.
        boolean moveToNext = query.moveToNext();
        query.close();
        return moveToNext;
    }

    /**
     * Writes headers, url, name, path, data, duration, extra and the two timestamps. rowId,
     * status, expireTime and loaded are never put here.
     */
    private static ContentValues toContentValues(BaseCacheEntry baseCacheEntry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.headersToJson());
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.getUrl());
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.getName());
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.getPath());
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.getData());
        contentValues.put(StringCipher.decrypt(""), Long.valueOf(baseCacheEntry.getDuration()));
        contentValues.put(StringCipher.decrypt(""), baseCacheEntry.extra);
        String createdColumn = StringCipher.decrypt("");
        long createdTime = baseCacheEntry.createdTime;
        // A createdTime of 0 is replaced with now. Both constructors fill the timestamps, so 0
        // appears only when it was set explicitly or read back as 0.
        if (createdTime == 0L) {
            createdTime = System.currentTimeMillis();
        }
        contentValues.put(createdColumn, Long.valueOf(createdTime));
        String updatedColumn = StringCipher.decrypt("");
        long updatedTime = baseCacheEntry.updatedTime;
        if (updatedTime == 0L) {
            updatedTime = System.currentTimeMillis();
        }
        contentValues.put(updatedColumn, Long.valueOf(updatedTime));
        return contentValues;
    }
}
