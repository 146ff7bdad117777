/*
 * Adds timing to a route table that has no backup host, since the empty backup host adds no
 * default route. Two timestamps and an expiry interval decide whether the table is stale. The
 * interval is read from JSON in seconds and parcelled after the base fields.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import sg.bigo.ads.common.ParcelUtils;

import unnamed.StringCipher;

public final class ExpiringRouteTable extends RouteTable {

    public static final long SHORT_EXPIRY_MS = TimeUnit.MINUTES.toMillis(5L);
    public static final long MIN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30L);
    /**
     * Expiry in milliseconds, used when the failure time is the newer one. It is never below
     * MIN_INTERVAL_MS after a JSON load.
     */
    private long expiryMs;
    public static final long DEFAULT_EXPIRY_MS = TimeUnit.HOURS.toMillis(1L);

    public long lastSuccessTime;
    public long lastFailureTime;

    public ExpiringRouteTable(@NonNull String host) {
        super(host, "");
        this.expiryMs = DEFAULT_EXPIRY_MS;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest) {
        super.writeToParcel(dest);
        // Appended after the base class fields, in the same order readFromParcel reads them back.
        dest.writeLong(this.expiryMs);
        dest.writeLong(this.lastSuccessTime);
        dest.writeLong(this.lastFailureTime);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        super.readFromParcel(parcel);
        this.expiryMs = ParcelUtils.readLong(parcel, DEFAULT_EXPIRY_MS);
        this.lastSuccessTime = ParcelUtils.readLong(parcel, 0L);
        this.lastFailureTime = ParcelUtils.readLong(parcel, 0L);
    }

    @Override
    public final void loadFromJson(@NonNull JSONObject obj) {
        super.loadFromJson(obj);
        // Example: 10 seconds becomes 10000 ms and is raised to the 30000 ms floor. A missing key
        // gives 3600 seconds, or one hour.
        this.expiryMs = Math.max(obj.optLong(StringCipher.decrypt(""), DEFAULT_EXPIRY_MS / 1000L) * 1000L, MIN_INTERVAL_MS);
    }

    public final boolean isExpired() {
        long l1 = this.lastSuccessTime;
        long l2 = this.lastFailureTime;
        // Both times start at 0, so a table with no recorded outcome counts as expired.
        if(l1 == l2) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        if (l1 > l2) {
            return Math.abs(currentTime - this.lastSuccessTime) > SHORT_EXPIRY_MS;
        }
        return Math.abs(currentTime - this.lastFailureTime) > this.expiryMs;
    }
}
