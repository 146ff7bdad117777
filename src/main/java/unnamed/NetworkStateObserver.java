/*
 * Tracks whether the device has a connected active network and tells a listener about each change
 * while it is started. onStart reads the current state and then registers a broadcast receiver,
 * and onStop removes that receiver. The receiver compares each new reading with the stored
 * connected flag, so the listener hears only transitions. The registered flag stops repeated start
 * or stop calls from registering or unregistering twice.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

final class NetworkStateObserver implements ResultNotifier {
    private static final String TAG = StringCipher.decrypt("");
    /**
     * Last known state, written on register and by the receiver, and compared against each new
     * reading.
     */
    boolean connected;
    private final Context appContext;
    private boolean registered;
    final ResultNotifier.ResultListener listener;
    private final BroadcastReceiver receiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(@NonNull Context context, Intent intent) {
                    // Example: a stored false and a new reading of true calls onResult(true); two
                    // readings of true in a row call nothing.
                    boolean wasConnected = connected;
                    connected = isNetworkConnected(context);
                    if (wasConnected != connected) {
                        if (Log.isLoggable(StringCipher.decrypt(""), Log.DEBUG)) {
                            Log.d(StringCipher.decrypt(""), StringCipher.decrypt("") + connected);
                        }
                        listener.onResult(connected);
                    }
                }
            };

    NetworkStateObserver(@NonNull Context context, @NonNull ResultNotifier.ResultListener listener) {
        // Registration and unregistration both go through this one application context, so the
        // receiver is removed from the same context that added it.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    private void register() {
        if (registered) return;
        // Read before registering, so the first broadcast is compared with the present state
        // rather than a stale one.
        connected = isNetworkConnected(appContext);

        try {
            appContext.registerReceiver(receiver, new IntentFilter(StringCipher.decrypt("")));
            registered = true;
        } catch (SecurityException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringCipher.decrypt(""), e);
            }
        }
    }

    private void unregister() {
        if (!registered) return;
        appContext.unregisterReceiver(receiver);
        registered = false;
    }

    @SuppressLint("MissingPermission")
    boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm =
                Preconditions3.checkNotNull(
                        (ConnectivityManager)
                                context.getSystemService(StringCipher.decrypt("")));
        NetworkInfo activeNetwork;
        try {
            activeNetwork = cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringCipher.decrypt(""), e);
            }
            // Assume connected when the state cannot be read.
            return true;
        }
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * There is nothing to release here; only onStop removes the receiver.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }
}
