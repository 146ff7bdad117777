package sg.bigo.ads.controller.cache;

import android.os.Parcel;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.controller.host.AdSource;

/**
 * A config endpoint of a {@link BaseConfig} list: domain and URL, whether it is a built-in fallback,
 * and whether it may still be tried in the current round.
 */
public class Endpoint extends AdSource implements LocationData {

    public static final LocationData.Creator<Endpoint> CREATOR = new LocationData.Creator<Endpoint>() {
        @Override
        public Endpoint create() {
            return new Endpoint();
        }
    };

    public boolean fallback;
    public boolean available = true;

    public Endpoint() {
    }

    public Endpoint(String domain, String url, boolean fallback) {
        super(domain, url);
        this.fallback = fallback;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel) {
        parcel.writeString(domain);
        parcel.writeString(url);
        ParcelUtils.writeBoolean(parcel, fallback);
        ParcelUtils.writeBoolean(parcel, available);
    }

    @Override
    public void readFromParcel(@NonNull Parcel parcel) {
        domain = ParcelUtils.readString(parcel, "");
        url = ParcelUtils.readString(parcel, "");
        fallback = ParcelUtils.readBoolean(parcel, false);
        available = ParcelUtils.readBoolean(parcel, true);
    }
}
