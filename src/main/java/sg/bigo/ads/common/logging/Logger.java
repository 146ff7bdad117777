package sg.bigo.ads.common.logging;

import android.util.Log;

import sg.bigo.ads.common.utils.CacheUtils;

import unnamed.StringCipher;

public final class Logger {

    public static void logPrint(int category, int priority, String tag, String message) {
        if (isLoggable(category)) {
            if (category == 0) {
                message = StringCipher.decode("") + tag + StringCipher.decode("") + message;
            }
            Log.println(priority, StringCipher.decode(""), message);
        }
    }

    public static void logError(int category, String tag, String message) {
        logPrint(category, 6, tag, message);
    }

    public static void logInfo(String tag, String message) {
        logPrint(0, 4, tag, message);
    }

    private static boolean isLoggable(int category) {
        CacheUtils.load();
        if (CacheUtils.isDebugEnabled()) {
            return category == 2 || category == 1;
        } else {
            return category == 2;
        }
    }

    public static void logWarning(String tag, String message) {
        logPrint(0, 5, tag, message);
    }
}
