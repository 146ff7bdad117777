/*
 * Forwards Custom Tabs navigation events to a click-request callback. Each event code from 1 to 6
 * goes to its own callback method. Code 6 also detaches the callback from the manager's shared
 * connection holder.
 */
package sg.bigo.ads.customtab;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

final class PrefetchManager$1 extends CustomTabsCallback {
    final PrefetchManager val$manager;
    final ClickRequest.Callback val$callback;

    PrefetchManager$1(PrefetchManager prefetchManager, ClickRequest.Callback callback) {
        super();
        this.val$manager = prefetchManager;
        this.val$callback = callback;
    }

    @Override
    public final void onNavigationEvent(int index, Bundle extras) {
        super.onNavigationEvent(index, extras);
        // With no callback, only the base handling runs and nothing is logged.
        if (this.val$callback == null) {
            return;
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(PrefetchManager.navigationEventName(index))));
        if (index == 5) {
            this.val$callback.onReady();
        } else if (index == 1) {
            this.val$callback.onStarted();
        } else if (index == 3) {
            this.val$callback.onFailed();
        } else if (index == 4) {
            this.val$callback.onSuccess();
        } else if (index == 2) {
            this.val$callback.onFinished();
        } else if (index == 6) {
            this.val$callback.onReset();
            // Only code 6 drops the holder's reference to the active callback; other codes leave
            // it in place.
            this.val$manager.connection.activeCallback = null;
        }
    }
}
