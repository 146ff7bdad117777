package sg.bigo.ads.api.core;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.api.config.RenderParams;
import sg.bigo.ads.common.ParcelUtils;

/** Keeps the SDK config's render section as the server sent it. */
public final class RenderParamsImpl implements RenderParams {
    @NonNull
    public String json = "";

    @Override
    public void parse(@Nullable JSONObject json) {
        this.json = json != null ? json.toString() : "";
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeString(json);
    }

    @Override
    public void readFromParcel(@NonNull Parcel parcel) {
        json = ParcelUtils.readString(parcel, "");
    }

    @NonNull
    @Override
    public String toString() {
        return json;
    }
}
