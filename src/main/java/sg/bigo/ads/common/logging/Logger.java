/*
 * Writes log lines through android.util.Log under one fixed tag, gated by a numeric category; the
 * caller's tag only ends up inside the message text. Convenience methods fix the priority to
 * error, info or warning, and the alias methods forward to them.
 */
package sg.bigo.ads.common.logging;

import android.util.Log;

import sg.bigo.ads.common.utils.CacheUtils;

import unnamed.StringCipher;

public final class Logger {

    public static void logPrint(int category, int priority, String tag, String message) {
        // Nothing is printed unless isLoggable accepts the category.
        if (isLoggable(category)) {
            if (category == 0) {
                message = StringCipher.decode("") + tag + StringCipher.decode("") + message;
            }
            Log.println(priority, StringCipher.decode(""), message);
        }
    }

    public static void logError(int category, String tag, String message) {
        // Priority 6 is Log.ERROR; logInfo uses 4 (Log.INFO) and logWarning uses 5 (Log.WARN).
        logPrint(category, 6, tag, message);
    }

    public static void logInfo(String tag, String message) {
        logPrint(0, 4, tag, message);
    }

    /**
     * Category 2 is always loggable and category 1 only while CacheUtils reports debug mode; every
     * other category, including 0, never is. CacheUtils.load runs before each check.
     */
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

    // The names the SDK's other files call these by.
    public static void log(int category, int priority, String tag, String message) { logPrint(category, priority, tag, message); }

    public static void e(int category, String tag, String message) { logError(category, tag, message); }

    public static void error(int category, String tag, String message) { logError(category, tag, message); }

    public static void w(String tag, String message) { logWarning(tag, message); }

    public static void warn(String tag, String message) { logWarning(tag, message); }
}
