/*
 * Stores a key, an enabled flag and a creation time, and writes them to a Parcel in a fixed order:
 * key, flag as an int, timestamp. readFromParcel must read them back in that same order. An entry
 * counts as expired once its timestamp is more than one day away from now, in either direction.
 */
package sg.bigo.ads.common;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.utils.TimeUtils;

import unnamed.StringCipher;

public final class CacheEntry implements LocationData {

    public static final CacheEntry EMPTY = new CacheEntry();

    public String key;
    public boolean enabled;
    private long timestamp;

    /**
     * Used for EMPTY: an empty key and enabled, with the timestamp left at 0, so isExpired reports
     * it as expired for any current clock reading past one day.
     */
    private CacheEntry() {
        this.key = "";
        this.enabled = true;
    }

    public CacheEntry(@NonNull Parcel parcel) {
        readFromParcel(parcel);
    }

    public CacheEntry(@NonNull String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
        this.timestamp = TimeUtils.now();
    }

    @Override public final void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeString(key);
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeLong(timestamp);
    }

    public final boolean isExpired() {
        // Math.abs also expires timestamps more than a day in the future, such as after a clock
        // change; a gap of exactly 86,400,000 ms is not yet expired.
        return Math.abs(TimeUtils.now() - this.timestamp) > TimeUnit.DAYS.toMillis(1);
    }

    @Override public final void readFromParcel(@NonNull Parcel parcel) {
        this.key = parcel.readString();
        this.enabled = parcel.readInt() != 0;
        this.timestamp = parcel.readLong();
    }

    public final String toString() {
        return StringCipher.decrypt("") + key + '\'' +
                StringCipher.decrypt("") + enabled +
                StringCipher.decrypt("") + timestamp +
                '}';
    }
}
