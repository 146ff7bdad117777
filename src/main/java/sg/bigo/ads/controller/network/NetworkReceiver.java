/*
 * Keeps one lazily created receiver registered for a connectivity broadcast, and passes each
 * broadcast on to the listeners added through register. On every broadcast it reads the current
 * connection state and tells each listener whether the device is connected.
 */
package sg.bigo.ads.controller.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.common.device.NetworkUtil;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class NetworkReceiver extends BroadcastReceiver {
    private static volatile NetworkReceiver instance;
    private final List<ConnectivityListener> listeners = new ArrayList();

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    /**
     * The class-level lock lets only the first call create and register the receiver, using that
     * call's context; later calls just add listeners. Null listeners are ignored, while a listener
     * added twice is notified twice.
     */
    public static synchronized void register(Context context, @Nullable ConnectivityListener connectivityListener) {
        if (instance == null) {
            instance = new NetworkReceiver();
            context.registerReceiver(instance, new IntentFilter(StringCipher.decrypt("")));
        }
        synchronized (instance.listeners) {
            if (connectivityListener != null) {
                instance.listeners.add(connectivityListener);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtil.isNetworkConnected(context);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(connected)));
        // Listeners are notified while the list lock is held, so a concurrent register waits until
        // notification finishes.
        synchronized (this.listeners) {
            for (ConnectivityListener connectivityListener : this.listeners) {
                if (connectivityListener != null) {
                    connectivityListener.onConnectivityChanged(connected);
                } else {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                }
            }
        }
    }
}
