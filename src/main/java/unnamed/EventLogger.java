package unnamed;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

/**
 * Sends an in-app event with its values to the attribution SDK (AppsFlyer).
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String name, Map<String, Object> values) {
        AppsFlyerLib.getInstance().logEvent(context, name, values);
    }
}
