/*
 * Chooses the ResultNotifier for a context by checking whether the app holds PERMISSION. The check
 * runs on every create call and its result is not cached, so a grant between calls changes what is
 * returned. The no-op branch receives neither the context nor the listener.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Creates a {@link NetworkStateObserver} when the permission is granted,
 * otherwise a {@link NoOpLifecycleListener}.
 */
public class LocationPermissionProvider implements ResourceFactory {
    private static final String TAG = StringCipher.decrypt("");
    private static final String PERMISSION = StringCipher.decrypt("");

    @Override
    @NonNull
    public ResultNotifier create(
            @NonNull Context context,
            @NonNull ResultNotifier.ResultListener listener) {

        boolean hasPermission = ContextCompat.checkSelfPermission(context, PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
        // The debug line is written only when TAG is loggable at DEBUG, and it only reports which
        // branch was taken.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, hasPermission
                    ? StringCipher.decrypt("")
                    : StringCipher.decrypt(""));
        }

        return hasPermission
                ? new NetworkStateObserver(context, listener)
                : new NoOpLifecycleListener();
    }
}
