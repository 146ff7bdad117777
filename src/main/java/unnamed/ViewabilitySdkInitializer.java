/*
 * Runs one-time setup on the first init call. The application context, or the given context when
 * getApplicationContext returns null, is stored in AppContextHolder and ScreenStateMonitor, and
 * DeviceInfoJson is initialised with it. Both methods are synchronized on the class, so later or
 * concurrent init calls return without repeating the work.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/** Sets up the OM measurement copy once: app context, device info and screen-state watching. */
public final class ViewabilitySdkInitializer {

    private static boolean initialized;

    private ViewabilitySdkInitializer() {
    }

    public static synchronized void init(@NonNull Context context) {
        if (initialized) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.getInstance().context = appContext;
        ScreenStateMonitor.getInstance().context = appContext;
        DeviceInfoJson.init(appContext);
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
