/*
 * Returns a device identifier string, taken as the string form of the RemoteConfig instance for
 * the given context.
 */
package unnamed;

import android.content.Context;

public class DeviceInfo {

    private static int getDefaultId() {
        return 1;
    }

    public static String getDeviceId(Context context) {
        getDefaultId();
        return RemoteConfig.getInstance(context).toString();
    }
}
