/*
 * Carries one bidding entry as package-private fields filled by code in this package. It persists
 * them through a Parcel as a long followed by six strings in declaration order, and toString
 * prints the entry as text.
 */
package sg.bigo.ads.controller.config;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.config.BiddingConfig;
import sg.bigo.ads.common.ParcelUtils;

/** One bidding entry of an ad slot (AdConfig2 parses and persists it). */
final class BiddingConfigImpl implements BiddingConfig {
    long id;
    String name;
    String appId;
    String slotId;
    String extra;
    String placementId;
    String token;

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(appId);
        parcel.writeString(slotId);
        parcel.writeString(extra);
        parcel.writeString(placementId);
        parcel.writeString(token);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        // The order must match writeToParcel. Each string read falls back to an empty string, and
        // the id falls back to 0.
        id = ParcelUtils.readLong(parcel, 0L);
        name = ParcelUtils.readString(parcel, "");
        appId = ParcelUtils.readString(parcel, "");
        slotId = ParcelUtils.readString(parcel, "");
        extra = ParcelUtils.readString(parcel, "");
        placementId = ParcelUtils.readString(parcel, "");
        token = ParcelUtils.readString(parcel, "");
    }

    @NonNull
    @Override
    public final String toString() {
        // The extra and token fields are left out of this text.
        return "{id=" + id + ", name=" + name + ", appId=" + appId + ", slotId=" + slotId + ", placementId=" + placementId + '}';
    }
}
