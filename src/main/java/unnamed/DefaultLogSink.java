/*
 * Sends log calls to Logcat under the library's tag. Debug and error messages appear only when
 * that tag is loggable at DEBUG. Warnings and info are always written, but only the first time
 * each text is seen.
 */
package unnamed;

import android.util.Log;

import com.airbnb.lottie.L;

import java.util.HashSet;
import java.util.Set;

/** AppLog's default logger: writes to Logcat, each warning text once. */
public class DefaultLogSink implements AppLogger {
    private static final String TAG = L.TAG;
    /**
     * Static and never cleared, so each distinct warning text is written once per process across
     * all instances.
     */
    private static final Set<String> loggedMessages = new HashSet<>();

    @Override
    public void logDebug(String message) {
        logDebug(message, null);
    }

    public void logDebug(String message, Throwable cause) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message, cause);
        }
    }

    @Override
    public void logError(String message, Throwable cause) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message, cause);
        }
    }

    @Override
    public void logInfo(String message) {
        logWarning(message, null);
    }

    @Override
    public void logWarning(String message, Throwable cause) {
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w(TAG, message, cause);
        loggedMessages.add(message);
    }
}
