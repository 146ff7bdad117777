/*
 * Holds three flag values behind FlagsApi and lets them be saved to and restored from a parcel.
 * The fields are package-private so that classes in this package can set them directly.
 * writeToParcel and readFromParcel both keep the order visible, locked, count, and the read
 * defaults equal the field initializers.
 */
package sg.bigo.ads.controller.config;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.api.config.FlagsApi;
import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

import unnamed.StringCipher;

/**
 * flags配置
 */
public final class ConfigFlags implements FlagsApi, LocationData {

    /**
     * 显隐开关
     */
    boolean visible = true;

    /**
     * 是否锁定
     */
    boolean locked = false;

    /**
     * 计数
     */
    int count = 0;

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        // The order here must match readFromParcel exactly, because the parcel carries no field
        // names.
        ParcelUtils.writeBoolean(parcel, visible);
        ParcelUtils.writeBoolean(parcel, locked);
        parcel.writeInt(count);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        // The defaults passed here are the same as the field initializers, so a fresh instance and
        // a read with defaults agree.
        visible = ParcelUtils.readBoolean(parcel, true);
        locked = ParcelUtils.readBoolean(parcel, false);
        count = ParcelUtils.readInt(parcel, 0);
    }

    @NonNull
    @Override
    public final String toString() {
        return StringCipher.decrypt("") +
                visible +
                StringCipher.decrypt("") + visible +
                StringCipher.decrypt("") + count +
                '}';
    }
}
