package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of NetworkUtils and tells them when the connectivity changes
 * (connected flag plus network type name).
 */
public final class ConnectivityListenerRegistry {
    private static final ConnectivityListenerRegistry instance = new ConnectivityListenerRegistry();
    private final List<NetworkChangeListener> listeners = new ArrayList<>();
    private BroadcastReceiver receiver;

    private ConnectivityListenerRegistry() {
    }

    public static ConnectivityListenerRegistry getInstance() {
        return instance;
    }

    public synchronized void addListener(NetworkChangeListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            Context context = com.callevex.app.MainApp.getApp();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    notifyListeners(ctx);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyListeners(Context context) {
        boolean connected = NetworkUtils.isNetworkConnected(context);
        String type = NetworkUtils.getNetworkTypeName(context);
        List<NetworkChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkChangeListener listener : copy) {
            listener.onResult(connected, type);
        }
    }
}
