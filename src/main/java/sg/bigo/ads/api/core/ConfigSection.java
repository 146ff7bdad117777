package sg.bigo.ads.api.core;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;

/** Keeps one section of the SDK config (request, render, view binding) as the server sent it. */
public abstract class ConfigSection implements LocationData {
    @NonNull
    public String json = "";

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
