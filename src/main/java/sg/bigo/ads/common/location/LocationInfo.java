/*
 * Holds a coarse position, its reverse-geocoded country code, admin area and locality, and the
 * time it was taken, and moves these through a Parcel. Building it from a Location stores the
 * coordinates and posts resolveTask through ThreadDispatcher. That task fills the place names
 * later on another thread, so they stay null until it finishes. The resolving flag is set before
 * posting and cleared when the task ends, and instances built from a timestamp or a Parcel start
 * no lookup.
 */
package sg.bigo.ads.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;

import unnamed.StringCipher;

public final class LocationInfo implements LocationData {
    /**
     * One hour in milliseconds, which is 3,600,000.
     */
    public static final long CACHE_TTL = TimeUnit.HOURS.toMillis(1L);
    private final Context context;
    public double longitude;
    public double latitude;
    public String countryCode;
    public String adminArea;
    public String locality;
    /**
     * Zero for the context-only constructor; the creation time for both location-based and
     * fallback instances.
     */
    public long timestamp;
    /**
     * Set by LocationHelper after a SecurityException; it is neither written to nor read from a
     * Parcel.
     */
    public boolean permissionDenied = false;
    /**
     * True from posting resolveTask until its run finishes, whether or not an address was found.
     */
    private final AtomicBoolean resolving = new AtomicBoolean(false);

    // Resolves locality, admin area and country code of the stored coordinates.
    private Runnable resolveTask = new Runnable() {
        @Override
        public final void run() {
            List<Address> list = null;
            Geocoder geocoder = new Geocoder(LocationInfo.this.context, Locale.ENGLISH);
            try {
                // Asks for at most one address near the stored coordinates, with English names; an
                // IOException is logged and handled like an empty result.
                list = geocoder.getFromLocation(LocationInfo.this.latitude, LocationInfo.this.longitude, 1);
            } catch (IOException e) {
                Logger.logError(0, StringCipher.decode(""),
                        StringCipher.decode("") + LocationInfo.this.longitude + StringCipher.decode("")
                                + LocationInfo.this.latitude + StringCipher.decode("") + e.getMessage());
                list = null;
            }
            if (list == null || list.isEmpty()) {
                Logger.logError(0, StringCipher.decode(""), StringCipher.decode("") + LocationInfo.this.longitude
                        + StringCipher.decode("") + LocationInfo.this.latitude);
            } else {
                // Only the first address is used. Each field is overwritten only by a non-empty
                // value lowercased in English, so earlier values survive a partial address.
                Address address = list.get(0);
                if (address != null) {
                    String locality = address.getLocality();
                    if (!TextUtils.isEmpty(locality)) {
                        LocationInfo.this.locality = locality.toLowerCase(Locale.ENGLISH);
                    }
                    // The admin area falls back to the sub-admin area when the admin area is
                    // empty.
                    locality = address.getAdminArea();
                    if (TextUtils.isEmpty(locality)) {
                        locality = address.getSubAdminArea();
                    }
                    if (!TextUtils.isEmpty(locality)) {
                        LocationInfo.this.adminArea = locality.toLowerCase(Locale.ENGLISH);
                    }
                    String countryCode = address.getCountryCode();
                    if (!TextUtils.isEmpty(countryCode)) {
                        LocationInfo.this.countryCode = countryCode.toLowerCase(Locale.ENGLISH);
                    }
                }
            }
            Logger.logPrint(0, 3, StringCipher.decode(""), "" + LocationInfo.this);
            // Cleared last, after all fields are written.
            LocationInfo.this.resolving.set(false);
        }
    };

    public LocationInfo(@NonNull Context context) {
        this(context, 0L);
    }

    /**
     * Fallback constructor: the coordinates stay 0.0 and no geocoding is posted.
     */
    LocationInfo(@NonNull Context context, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    LocationInfo(@NonNull Context context, @NonNull Location location) {
        // The stored context is the application context, which resolveTask later hands to
        // Geocoder.
        this.context = context.getApplicationContext();
        this.timestamp = System.currentTimeMillis();
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
        if (!this.resolving.compareAndSet(false, true)) {
            ThreadDispatcher.cancel(this.resolveTask);
        }
        // The lookup runs later, so callers that read the place names right after construction
        // still see null.
        ThreadDispatcher.post(1, this.resolveTask);
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        // The field order must match readFromParcel exactly: longitude, latitude, country code,
        // admin area, locality, timestamp.
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.latitude);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.adminArea);
        parcel.writeString(this.locality);
        parcel.writeLong(this.timestamp);
    }

    public LocationInfo(@NonNull Context context, @NonNull Parcel parcel) {
        // Stores the context as given, unlike the Location constructor, and starts no geocoding.
        this.context = context;
        readFromParcel(parcel);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        this.longitude = parcel.readDouble();
        this.latitude = parcel.readDouble();
        this.countryCode = parcel.readString();
        this.adminArea = parcel.readString();
        this.locality = parcel.readString();
        this.timestamp = parcel.readLong();
    }

    @Override
    public final String toString() {
        return StringCipher.decode("") + this.longitude + StringCipher.decode("") + this.latitude
                + StringCipher.decode("") + this.countryCode + '\'' + StringCipher.decode("") + this.adminArea + '\''
                + StringCipher.decode("") + this.locality + '\'' + StringCipher.decode("") + this.timestamp + '\''
                + '}';
    }
}
