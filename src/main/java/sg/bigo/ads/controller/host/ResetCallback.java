/*
 * Used as the retry callback of the preload chain in startLoad. When every preload source has
 * failed, it clears retryPending and fetching so a later tryLoad or RetryCallback can start
 * another pass. The value it receives is ignored.
 */
package sg.bigo.ads.controller.host;

import android.webkit.ValueCallback;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

final class ResetCallback implements ValueCallback {
    final HostLoader host;

    ResetCallback(HostLoader host) {
        this.host = host;
    }

    @Override
    public final void onReceiveValue(Object value) {
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
        );
        host.retryPending.set(false);
        host.fetching.set(false);
    }
}
