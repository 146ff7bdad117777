/*
 * Tracks whether the screen is off, as a process-wide singleton. register installs a
 * ScreenReceiver for three actions that updates screenOff, and notifyListener pushes the resulting
 * on/off state into the web view of each tracked request. context must be assigned before
 * register, which uses it without a check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Collections;

public final class ScreenStateMonitor {

    @SuppressLint("StaticFieldLeak")
    private static ScreenStateMonitor instance = new ScreenStateMonitor();
    public Context context;
    public BroadcastReceiver receiver;
    public boolean registered;
    public ScreenStateListener listener;
    public boolean screenOff;

    private ScreenStateMonitor() {
    }

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /**
     * Iterates a read-only view of ActivityTracker's requests and skips those whose web view
     * reference has been cleared. The script name and the state argument both come from decrypted
     * strings, and isScreenOn picks the state.
     */
    final void notifyListener() {
        boolean screenOn = isScreenOn();
        for (AdViewabilityTrackerImpl webRequest : Collections.unmodifiableCollection(
            ActivityTracker.getInstance().requests)) {
            if (webRequest.component.webViewRef.get() != null) {
                String state = StringCipher.decrypt(screenOn ? "" : "");
                WebViewScriptExecutor.getInstance()
                    .invoke(webRequest.component.getWebView(), StringCipher.decrypt(""), state);
            }
        }
    }

    public final boolean isScreenOn() {
        return !screenOff;
    }

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean screenOn);
    }

    public final void register() {
        this.receiver = new ScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        filter.addAction(StringCipher.decrypt(""));
        this.context.registerReceiver(this.receiver, filter);
        // registered must be true before the receiver will forward changes, and the current state
        // is pushed once right away.
        this.registered = true;
        notifyListener();
    }
}
