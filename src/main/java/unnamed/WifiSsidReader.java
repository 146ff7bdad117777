/*
 * Reads the SSID of the current Wi-Fi connection through WifiManager and logs it. It returns an
 * empty string when the SSID contains a string decoded at call time, and otherwise returns the
 * SSID unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiSsidReader {
    public static final String TAG = StringDecoder.decode(StringCipher.decrypt(""));

    public static String getSsid(Context context) {
        alwaysOne();
        // The system service is looked up on the application context rather than the caller's
        // context.
        context = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(StringCipher.decrypt("")));
        // Stays empty if getConnectionInfo returns null; getSSID itself may return null, which is
        // then returned as is.
        String ssid = "";
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            Logger4.log(TAG, StringDecoder.decode(StringCipher.decrypt("")) + ssid);
        }
        if (ssid != null && ssid.contains(StringDecoder.decode(StringCipher.decrypt("")))) {
            return "";
        }
        return ssid;
    }

    // Always returns 1; callers ignore the result.
    private static int alwaysOne() {
        return 1;
    }
}
