/*
 * Static precondition checks that throw on failure. Argument checks raise IllegalArgumentException
 * with the caller's message, while tracker checks raise IllegalStateException. checkOpen tests for
 * an active tracker first and an unfinished one second, so an inactive tracker is reported before
 * a finished one.
 */
package unnamed;

import android.text.TextUtils;

public final class Validations {

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkReady(AdViewabilityTrackerImpl tracker) {
        if (!tracker.isReady()) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
    }

    public static void checkOpen(AdViewabilityTrackerImpl tracker) {
        checkActive(tracker);
        checkNotFinished(tracker);
    }

    private static void checkActive(AdViewabilityTrackerImpl tracker) {
        if (!tracker.active) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
    }

    public static void checkNotEmpty(String str, String message) {
        // TextUtils.isEmpty treats null and the empty string alike, so both throw.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotFinished(AdViewabilityTrackerImpl tracker) {
        if (tracker.finished) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
    }
}
