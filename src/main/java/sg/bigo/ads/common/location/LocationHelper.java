/*
 * Builds a LocationInfo from the device's last known location, using the best enabled provider for
 * coarse, low-power fixes. It never returns null. When no provider is enabled, no fix is cached or
 * the lookup throws, it returns an instance with zero coordinates stamped with the current time. A
 * SecurityException also marks the permission as denied, and only a real fix starts the reverse
 * geocoding inside LocationInfo.
 */
package sg.bigo.ads.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class LocationHelper {

    @SuppressLint("MissingPermission")
    @NonNull
    @WorkerThread
    public static LocationInfo getLocationInfo(@NonNull Context context) {
        Location lastKnownLocation;
        Context applicationContext = context.getApplicationContext();
        LocationInfo locationInfo;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(StringCipher.decode(""));
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // The true argument limits the choice to enabled providers, so an empty or null name
            // means none matches the criteria.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if (TextUtils.isEmpty(bestProvider)) {
                Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
                // No coordinates are set and no geocoding is started on this path.
                locationInfo = new LocationInfo(applicationContext, System.currentTimeMillis());
            } else {
                lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
                if (lastKnownLocation != null) {
                    locationInfo = new LocationInfo(applicationContext, lastKnownLocation);
                } else {
                    locationInfo = new LocationInfo(applicationContext, System.currentTimeMillis());
                    Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
                }
            }
        } catch (Exception e) {
            locationInfo = new LocationInfo(applicationContext, System.currentTimeMillis());
            if (e instanceof SecurityException) {
                locationInfo.permissionDenied = true;
            }
        }
        return locationInfo;
    }
}
