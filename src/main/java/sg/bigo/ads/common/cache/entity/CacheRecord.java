/*
 * Holds one key/value row together with an expiry value, extra text and timestamps. It is built
 * either for a new record, with rowId -1 and both timestamps set to now, or from the current row
 * of a cursor. Equality depends only on the exact class and a non-negative rowId.
 */
package sg.bigo.ads.common.cache.entity;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringCipher;

public class CacheRecord {
    public long rowId;
    public String key;
    public String value;
    /**
     * Taken as given, with no range check.
     */
    public long expireTime;
    public String extra;
    public long createdTime;
    public long updatedTime;

    /**
     * extra starts empty. created and updated share one clock reading, so they start out equal.
     * rowId stays at -1 until the record is read back from a row.
     */
    public CacheRecord(String key, String value, long expireTime) {
        this.rowId = -1L;
        long currentTimeMillis = System.currentTimeMillis();
        this.key = key;
        this.value = value;
        this.expireTime = expireTime;
        this.extra = "";
        this.createdTime = currentTimeMillis;
        this.updatedTime = currentTimeMillis;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved onto a valid row. Columns are
     * copied as stored, with no defaults filled in.
     */
    public CacheRecord(Cursor cursor) {
        this.rowId = -1L;
        this.rowId = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.key = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.value = cursor.getString(cursor.getColumnIndex(StringCipher.decrypt("")));
        this.expireTime = cursor.getLong(cursor.getColumnIndex(StringCipher.decrypt("")));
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
        // CacheRecord.
        if (obj.getClass() != CacheRecord.class) {
            return false;
        }
        // Two records that both have rowId -1 are not equal unless they are the same object.
        long id = this.rowId;
        return id >= 0 && id == ((CacheRecord) obj).rowId;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists the rowId, key, expireTime and value, in that order, with text between them.
        return StringCipher.decrypt("") + this.rowId + StringCipher.decrypt("") + StringCipher.decrypt("") + this.key + StringCipher.decrypt("") + StringCipher.decrypt("") + this.expireTime + StringCipher.decrypt("") + StringCipher.decrypt("") + this.value;
    }
}
