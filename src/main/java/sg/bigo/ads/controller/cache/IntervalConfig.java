/*
 * Holds five interval values in milliseconds and saves them to a Parcel and restores them from
 * one, as five longs in field order. Writing and reading are both synchronized on the instance, so
 * a save never interleaves with a restore of the same object.
 */
package sg.bigo.ads.controller.cache;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

/** Five refresh intervals (ms) from the routing config (ControllerConfig). */
public final class IntervalConfig implements LocationData {
    public long firstIntervalMs;
    public long secondIntervalMs;
    public long thirdIntervalMs;
    public long fourthIntervalMs;
    public long fifthIntervalMs;

    @Override
    public synchronized void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeLong(firstIntervalMs);
        parcel.writeLong(secondIntervalMs);
        parcel.writeLong(thirdIntervalMs);
        parcel.writeLong(fourthIntervalMs);
        parcel.writeLong(fifthIntervalMs);
    }

    @Override
    public synchronized void readFromParcel(@NonNull Parcel parcel) {
        // Reads must follow the write order exactly. Each read passes 0 as its default.
        firstIntervalMs = ParcelUtils.readLong(parcel, 0L);
        secondIntervalMs = ParcelUtils.readLong(parcel, 0L);
        thirdIntervalMs = ParcelUtils.readLong(parcel, 0L);
        fourthIntervalMs = ParcelUtils.readLong(parcel, 0L);
        fifthIntervalMs = ParcelUtils.readLong(parcel, 0L);
    }
}
