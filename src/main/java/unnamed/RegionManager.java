/*
 * Holds one process-wide country code. The instance built at class load takes the value saved in
 * the app's key-value store, or the device locale's country when nothing is saved. setCountry
 * trims a non-empty value, then updates and persists it only when it differs from the current one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public class RegionManager {
    // must be initialised before the instance, whose constructor reads it
    private static String countryKey = StringHelper.decode(StringCipher.decrypt(""));
    private static volatile RegionManager instance = new RegionManager();
    private String country;

    private RegionManager() {
        country = AppCore.getKvStore().getString(countryKey, "");
        if (TextUtils.isEmpty(country)) {
            Locale locale = DeviceLocale.getLocale();
            if (locale != null) {
                country = locale.getCountry();
            }
        }
    }

    public static String getCountry() {
        if (instance == null) {
            // This fallback reads the device locale directly whenever no instance exists.
            return DeviceLocale.getLocale().getCountry();
        }
        return instance.country;
    }

    public static void setCountry(String country) {
        // Null or empty input is ignored; input "  US " is stored as "US", and storing the same
        // value again skips the write.
        if (instance != null && !TextUtils.isEmpty(country)) {
            country = country.trim();
            if (TextUtils.equals(instance.country, country)) {
                return;
            }
            instance.country = country;
            AppCore.getKvStore().putString(countryKey, instance.country);
        }
    }
}
