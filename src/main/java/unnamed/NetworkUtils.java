/*
 * Static helpers that read the active network from ConnectivityManager and interfaces from
 * NetworkInterface. getNetworkType reduces the active network to a code from 0 to 5, which
 * getNetworkTypeName turns into one of the six string constants; the availability, connection and
 * wifi checks return false when the context is null, the permission named by a decoded string is
 * missing or no network is active. Listener registration goes straight to
 * ConnectivityListenerRegistry, and the proxy and VPN checks read system properties and interface
 * names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * Labels returned by getNetworkTypeName, each decoded once when the class loads.
     */
    public static final String UNKNOWN = StringDecoder.decode(StringCipher.decrypt(""));
    public static final String WIFI = StringDecoder.decode(StringCipher.decrypt(""));
    public static final String NETWORK_2G = StringDecoder.decode(StringCipher.decrypt(""));
    public static final String NETWORK_3G = StringDecoder.decode(StringCipher.decrypt(""));
    public static final String NETWORK_4G = StringDecoder.decode(StringCipher.decrypt(""));
    public static final String NETWORK_OTHER = StringDecoder.decode(StringCipher.decrypt(""));

    private static int checkInit() {
        return 1;
    }

    public static int getNetworkType(Context context) {
        checkInit();
        int i = 0;
        // No context or no permission gives 0, the same code as an unknown network.
        if (context == null || !PermissionChecker.hasPermission(context, StringDecoder.decode(StringCipher.decrypt("")))) {
            return 0;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(StringCipher.decrypt(""))))
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        // Top-level type 0 is split by subtype into codes 2, 3 or 4, type 1 gives 1, types 2 to 9
        // give 5 and any other type gives 0; for example type 0 with subtype 13 gives 4, which
        // getNetworkTypeName names NETWORK_4G.
        switch (activeNetworkInfo.getType()) {
            case 0:
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                        return 3;
                    case 13:
                        return 4;
                    // An unlisted subtype returns 0 here instead of falling through to the outer
                    // cases.
                    default:
                        return 0;
                }
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 5;
            default:
                return i;
        }
    }

    private static int markInit() {
        return 0x00000001;
    }

    public static boolean isNetworkAvailable(Context context) {
        verifyInit();
        if (context == null || !PermissionChecker.hasPermission(context, StringDecoder.decode(StringCipher.decrypt("")))) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(StringCipher.decrypt("")));
        // getSystemService may return null, in which case the network counts as unavailable.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Asks only isAvailable; isNetworkConnected asks isConnected instead.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    private static int verifyInit() {
        return 0x00000001;
    }

    public static boolean isNetworkConnected(Context context) {
        checkInit();
        if (context == null || !PermissionChecker.hasPermission(context, StringDecoder.decode(StringCipher.decrypt("")))) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(StringCipher.decrypt("")));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void unregisterListener(NetworkChangeListener resultCallback2) {
        markInit();
        // Removes from the same registry singleton that registerListener adds to.
        ConnectivityListenerRegistry.getInstance().removeListener(resultCallback2);
    }

    public static void registerListener(NetworkChangeListener resultCallback2) {
        verifyInit();
        ConnectivityListenerRegistry.getInstance().addListener(resultCallback2);
    }

    public static String getNetworkTypeName(Context context) {
        verifyInit();
        String str = UNKNOWN;
        int networkType = getNetworkType(context);
        // Code 0 and any value outside 1 to 5 both give UNKNOWN.
        if (networkType == 0) {
            return str;
        }
        if (networkType == 1) {
            return WIFI;
        }
        if (networkType == 2) {
            return NETWORK_2G;
        }
        if (networkType == 3) {
            return NETWORK_3G;
        }
        if (networkType == 4) {
            return NETWORK_4G;
        }
        if (networkType != 5) {
            return str;
        }
        return NETWORK_OTHER;
    }

    public static boolean hasSystemProxy(Context context) {
        verifyInit();
        String property = System.getProperty(StringDecoder.decode(StringCipher.decrypt("")));
        String property2 = System.getProperty(StringDecoder.decode(StringCipher.decrypt("")));
        // A missing port property falls back to a decoded default before parsing; a value that is
        // not an integer makes parseInt throw out of this method.
        if (property2 == null) {
            property2 = StringDecoder.decode(StringCipher.decrypt(""));
        }
        int port = Integer.parseInt(property2);
        // True only when the first property is non-empty and the parsed port is not -1.
        return !TextUtils.isEmpty(property) && port != -1;
    }

    public static boolean isVpnActive() {
        checkInit();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    // An interface counts only if it is up, has at least one address and its name
                    // equals one of two decoded names; the first match returns true.
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && (StringDecoder.decode(
                            StringCipher.decrypt("")).equals(networkInterface.getName()) || StringDecoder.decode(StringCipher.decrypt(""))
                            .equals(networkInterface.getName()))) {
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure while listing interfaces ends the scan and gives false.
            th.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        checkInit();
        boolean z = false;
        if (context == null || !PermissionChecker.hasPermission(context, StringDecoder.decode(StringCipher.decrypt("")))) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(StringCipher.decrypt("")));
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager
                .getActiveNetworkInfo() : null;
        // Connected and of type 1, the same type getNetworkType maps to the WIFI code.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
            z = true;
        }
        return z;
    }
}
