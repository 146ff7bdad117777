/*
 * Tracks the current custom-tabs client and opens at most one session per connection, created
 * lazily. ConnectionCallback calls onConnected and onDisconnected, which reset the cached session
 * and tell the optional listener. getSession creates the session on its first call after
 * connecting, using whatever activeCallback is set at that moment. All three methods are
 * synchronized on the holder.
 */
package sg.bigo.ads.appcheck;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

/** The connection to the browser's custom-tabs service and the session opened through it. */
public final class ConnectionHolder {

    @Nullable
    public CustomTabsClient client;
    @Nullable
    public ConnectionCallback serviceConnection;
    @Nullable
    public ConnectionListener listener;
    /** Receives the navigation events of the session opened next. */
    @Nullable
    public CustomTabsCallback activeCallback;
    @Nullable
    private CustomTabsSession session;

    @Nullable
    public final synchronized CustomTabsSession getSession() {
        // Returns null while disconnected. A change to activeCallback after the session exists has
        // no effect until the next connect.
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(activeCallback);
        }
        return session;
    }

    final synchronized void onConnected(CustomTabsClient client) {
        this.client = client;
        // Clearing the session here forces a fresh one against the new client.
        this.session = null;
        client.warmup(0L);
        if (listener != null) {
            listener.onServiceConnected();
        }
    }

    final synchronized void onDisconnected() {
        this.client = null;
        this.session = null;
        if (listener != null) {
            listener.onServiceDisconnected();
        }
    }

    public interface ConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
