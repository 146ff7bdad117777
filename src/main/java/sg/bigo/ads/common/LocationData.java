package sg.bigo.ads.common;

import android.os.Parcel;

import androidx.annotation.NonNull;

/** A value the SDK writes into and reads back from a Parcel (its persisted configs and ids). */
public interface LocationData {

    void writeToParcel(@NonNull Parcel parcel);

    void readFromParcel(@NonNull Parcel parcel);

    interface Creator<T extends LocationData> {
        T create();
    }
}
