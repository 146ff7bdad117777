/*
 * Receives broadcasts for three actions on behalf of a ScreenStateMonitor and keeps the monitor's
 * screenOff flag in step with them. The first action sets the flag, the second clears it, and the
 * third clears it only when the keyguard is not restricting input. On each actual change, and only
 * while the monitor is registered, it pushes the new state to the tracked web views through
 * notifyListener and then tells the monitor's listener.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    final ScreenStateMonitor monitor;

    ScreenReceiver(ScreenStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (StringCipher.decrypt("").equals(intent.getAction())) {
            // Acting only when the flag actually flips keeps repeated broadcasts from notifying
            // twice.
            if (monitor.screenOff != true) {
                monitor.screenOff = true;
                if (monitor.registered) {
                    monitor.notifyListener();
                    ScreenStateMonitor.ScreenStateListener screenStateListener = monitor.listener;
                    if (screenStateListener != null) {
                        screenStateListener.onScreenStateChanged(monitor.isScreenOn());
                    }
                }
            }

        } else if (StringCipher.decrypt("").equals(intent.getAction())) {
            if (monitor.screenOff) {
                monitor.screenOff = false;
                if (monitor.registered) {
                    monitor.notifyListener();
                    ScreenStateMonitor.ScreenStateListener screenStateListener = monitor.listener;
                    if (screenStateListener != null) {
                        screenStateListener.onScreenStateChanged(monitor.isScreenOn());
                    }
                }
            }

        } else if (StringCipher.decrypt("").equals(intent.getAction())) {
            // If the system service returns no KeyguardManager, screenOff stays unchanged.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(
                StringCipher.decrypt(""));

            // Only an unlocked keyguard counts as the screen being on.
            if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode()) {
                if (monitor.screenOff) {
                    monitor.screenOff = false;
                    if (monitor.registered) {
                        monitor.notifyListener();
                        ScreenStateMonitor.ScreenStateListener screenStateListener = monitor.listener;
                        if (screenStateListener != null) {
                            screenStateListener.onScreenStateChanged(monitor.isScreenOn());
                        }
                    }
                }
            }

        }
    }
}
