/*
 * Static logging helpers: info messages go out only when DebugFlags.enabled is set and the message
 * is non-empty, while errors are always logged.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    public static void logInfo(String msg) {
        if (DebugFlags.enabled && !TextUtils.isEmpty(msg)) {
            Log.i(StringCipher.decrypt(""), msg);
        }
    }

    public static void logError(String msg, Exception ex) {
        if (DebugFlags.enabled) {
            TextUtils.isEmpty(msg);
        }
        Log.e(StringCipher.decrypt(""), msg, ex);
    }
}
