package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The device's current locale (the app's configuration locale when the app context is known).
 */
public final class DeviceLocale {
    private DeviceLocale() {
    }

    public static Locale getLocale() {
        Context context = AppCore.getContext();
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    return context.getResources().getConfiguration().getLocales().get(0);
                }
                return context.getResources().getConfiguration().locale;
            } catch (Exception e) {
                // fall back to the default locale
            }
        }
        return Locale.getDefault();
    }
}
