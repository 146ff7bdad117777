/*
 * Holds one cached event: a non-null payload with a kind and level, timing and error fields, two
 * optional strings, and the database row id that RecordStore writes back after storing it.
 */
package sg.bigo.ads.core.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.StringCipher;

public final class EventRecord {

    public int errorCode;

    public long endTime;

    @NonNull
    public final String payload;

    public int kind;

    public int level;

    public long startTime;

    public long expireTime;

    public String extra;

    public String extraTwo;

    /**
     * Stays -1 until RecordStore stores the row and writes its id here; isSaved treats any value
     * of 0 or more as stored.
     */
    public long rowId = -1;
    public long firstTime;
    public long updateTime;

    public EventRecord(@NonNull String payload, int kind, int level) {
        this.payload = payload;
        this.kind = kind;
        this.level = level;
        // The creation time, so a new record never carries 0 here; RecordStore replaces it with
        // the stored value on read and with the current time on update.
        this.updateTime = System.currentTimeMillis();
    }

    public final boolean isSaved() {
        return this.rowId >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EventRecord eventRecord = (EventRecord) obj;
        // Only payload, kind, level and expireTime take part, so a stored record and an unstored
        // copy of the same event compare equal even though their rowId, times, errorCode and
        // extras differ.
        return TextUtils.equals(this.payload, eventRecord.payload) && this.kind == eventRecord.kind && this.level == eventRecord.level && this.expireTime == eventRecord.expireTime;
    }

    @Override
    @NonNull
    public final String toString() {
        return StringCipher.decrypt("") + this.payload + '\'' + StringCipher.decrypt("") + this.kind + StringCipher.decrypt("") + this.level + StringCipher.decrypt("") + this.expireTime + StringCipher.decrypt("") + this.errorCode + '}';
    }

}
