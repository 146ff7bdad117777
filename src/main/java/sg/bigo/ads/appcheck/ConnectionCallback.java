/*
 * Forwards custom-tabs service connect and disconnect events to a ConnectionHolder. The holder is
 * held only weakly, so this connection never keeps it alive, and once the holder has been
 * collected the events are dropped.
 */
package sg.bigo.ads.appcheck;

import android.content.ComponentName;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/** Passes the custom-tabs service connection on to its holder. */
public final class ConnectionCallback extends CustomTabsServiceConnection {

    private final WeakReference<ConnectionHolder> holderRef;

    public ConnectionCallback(@NonNull ConnectionHolder holder) {
        this.holderRef = new WeakReference<>(holder);
    }

    @Override
    public final void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
        // A collected holder means nobody is waiting, so the event is ignored.
        ConnectionHolder holder = holderRef.get();
        if (holder != null) {
            holder.onConnected(client);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ConnectionHolder holder = holderRef.get();
        if (holder != null) {
            holder.onDisconnected();
        }
    }
}
