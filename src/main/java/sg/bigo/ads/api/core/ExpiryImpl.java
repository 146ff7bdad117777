package sg.bigo.ads.api.core;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.config.Expiry;
import sg.bigo.ads.common.ParcelUtils;

/** How long the SDK config stays valid, as parsed by controller.config.BaseAdConfig. */
public final class ExpiryImpl implements Expiry {
    public long duration;

    @Override
    public void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeLong(duration);
    }

    @Override
    public void readFromParcel(@NonNull Parcel parcel) {
        duration = ParcelUtils.readLong(parcel, 0L);
    }
}
