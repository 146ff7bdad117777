/*
 * Holds one key/value row together with its type, extra text and timestamps. It is built either
 * for a new entry, with rowId -1 and both timestamps set to now, or from the current row of a
 * cursor. Equality depends only on the exact class and a non-negative rowId.
 */
package sg.bigo.ads.common.cache.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringCipher;

public class CacheEntry {

    /**
     * This stays at -1 for an entry built from key and value until it is read back from a row.
     */
    public long rowId;
    public String key;
    public String value;
    public int type;
    public String extra;
    public long createdTime;
    public long updatedTime;

    /**
     * type starts at 0 and extra starts empty. created and updated share one clock reading, so
     * they start out equal.
     */
    public CacheEntry(String key, String value) {
        this.rowId = -1;
        long now = System.currentTimeMillis();
        this.key = key;
        this.value = value;
        this.type = 0;
        this.extra = "";
        this.createdTime = now;
        this.updatedTime = now;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved onto a valid row. Columns are
     * copied as stored, with no defaults filled in.
     */
    public CacheEntry(Cursor cursor) {
        this.rowId = -1L;
        this.rowId = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.key = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.value = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.type = cursor.getInt(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.extra = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.createdTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.updatedTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The class must match exactly, so an instance of a subclass is never equal to a
        // CacheEntry.
        if (obj.getClass() != CacheEntry.class) {
            return false;
        }
        CacheEntry cacheEntry = (CacheEntry) obj;
        long id = this.rowId;
        return id >= 0 && id == cacheEntry.rowId;
    }

    @Override
    @NonNull
    public String toString() {
        // Includes the rowId and the value text.
        return StringCipher.decrypt("") + this.rowId + StringCipher.decrypt("") + this.value;
    }
}
