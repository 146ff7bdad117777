/*
 * Holds frequency settings: a mode, start and end time strings, and four int limits. It saves and
 * restores them through a Parcel in declaration order.
 */
package sg.bigo.ads.controller.config;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.config.FrequencyApi;
import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

/** The SDK config's frequency settings, parsed by BaseAdConfig and persisted with it. */
public final class FrequencyConfig implements FrequencyApi, LocationData {
    public int mode;
    /**
     * Both time strings start empty rather than null, so readers get a string even before any
     * parse or restore.
     */
    public String startTime = "";
    public String endTime = "";
    public int maxCount;
    public int interval;
    public int dailyCap;
    public int hourlyCap;

    @Override
    public void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeInt(mode);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeInt(maxCount);
        parcel.writeInt(interval);
        parcel.writeInt(dailyCap);
        parcel.writeInt(hourlyCap);
    }

    @Override
    public void readFromParcel(@NonNull Parcel parcel) {
        // Reads must follow the write order exactly. Ints default to 0 and strings to an empty
        // string.
        mode = ParcelUtils.readInt(parcel, 0);
        startTime = ParcelUtils.readString(parcel, "");
        endTime = ParcelUtils.readString(parcel, "");
        maxCount = ParcelUtils.readInt(parcel, 0);
        interval = ParcelUtils.readInt(parcel, 0);
        dailyCap = ParcelUtils.readInt(parcel, 0);
        hourlyCap = ParcelUtils.readInt(parcel, 0);
    }
}
