/*
 * Classifies the active network, reports whether it is connected, and supplies an HTTP user agent
 * with control and non-ASCII characters escaped. The first two query ConnectivityManager through
 * the application context on every call. The user agent is rebuilt from WebSettings only when the
 * stored copy is missing or out of its age window, and is then written back through AppSettings.
 */
package sg.bigo.ads.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;

import unnamed.StringCipher;

public final class NetworkUtil {
    /**
     * Returns 0 for no context, no active network, a failed lookup or an unlisted type, and 3 for
     * TYPE_WIFI (1). For TYPE_MOBILE (0) the subtype picks 1, 2, 4 or 5; e.g. NETWORK_TYPE_LTE
     * (13) gives 4 and NETWORK_TYPE_NR (20) gives 5.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        Context applicationContext = context.getApplicationContext();
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) applicationContext.getSystemService(StringCipher.decode(""))).getActiveNetworkInfo();
        } catch (Throwable throwable) {
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode("") + throwable.getMessage());
        }
        if (networkInfo == null) {
            return 0;
        }
        int type = networkInfo.getType();
        if (type != 1) {
            if (type != 0) {
                return 0;
            }
            int subtype = networkInfo.getSubtype();
            // Subtypes 1, 2, 4, 7, 11 and 16 map to 1 and the list below maps to 2; a subtype in
            // neither list that is not 13 or 20 maps to 0.
            if (subtype == 1 || subtype == 2 || subtype == 4 || subtype == 7 || subtype == 11 || subtype == 16) {
                return 1;
            }
            if (subtype != 3 && subtype != 5 && subtype != 6 && subtype != 8 && subtype != 9 && subtype != 10 && subtype != 12 && subtype != 14 && subtype != 15 && subtype != 17 && subtype != 18) {
                if (subtype != 13) {
                    if (subtype != 20) {
                        return 0;
                    }
                    return 5;
                }
                return 4;
            }
            return 2;
        }
        return 3;
    }

    /**
     * With no context, or when the lookup throws, the network is reported as connected; only a
     * null or disconnected active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return true;
        }
        Context applicationContext = context.getApplicationContext();
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) applicationContext.getSystemService(StringCipher.decode(""))).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception unused) {
            return true;
        }
    }

    public static String getUserAgent(Context context) {
        String userAgentString;
        String token = AppSettings.getLabel();
        long currentTimeMillis = System.currentTimeMillis();
        // Age of the stored value measured from getStartTime; an age at or below 0, as after a
        // clock change or when no time was stored, forces a rebuild.
        long startTime = currentTimeMillis - AppSettings.getStartTime();
        // The cached value is reused for up to seven days
        if (TextUtils.isEmpty(token) || startTime <= 0 || startTime >= TimeUnit.DAYS.toMillis(7L)) {
            try {
                userAgentString = WebSettings.getDefaultUserAgent(context);
            } catch (Exception unused) {
                // If WebSettings throws, a decoded system property is used instead.
                userAgentString = System.getProperty(StringCipher.decode(""));
            }
            StringBuilder builder = new StringBuilder();
            int length = userAgentString.length();
            for (int i = 0; i < length; i++) {
                char charAt = userAgentString.charAt(i);
                // Each char outside printable ASCII 32..126 is replaced by the decoded format
                // pattern applied to its code; e.g. a tab is formatted from 9.
                if (charAt <= 31 || charAt >= 127) {
                    builder.append(String.format(StringCipher.decode(""), Integer.valueOf(charAt)));
                } else {
                    builder.append(charAt);
                }
            }
            token = builder.toString();
            // The rebuilt string and the current time are saved through setToken and
            // setLastTimestamp.
            AppSettings.setToken(token);
            AppSettings.setLastTimestamp(currentTimeMillis);
        }
        return token;
    }
}
