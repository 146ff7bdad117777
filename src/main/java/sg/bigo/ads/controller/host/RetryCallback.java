/*
 * Runs when the SourceCache chain started by tryLoad runs out of sources. It first releases
 * `updating`, then starts a preload pass through startLoad only when a retry is pending and no
 * pass is running.
 */
package sg.bigo.ads.controller.host;

import android.webkit.ValueCallback;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

final class RetryCallback implements ValueCallback {
    final HostLoader host;
    final String source;
    final ValueCallback resultCallback;
    final ValueCallback resetCallback;

    RetryCallback(HostLoader host, String source, ValueCallback resultCallback, ValueCallback resetCallback) {
        this.host = host;
        this.source = source;
        this.resultCallback = resultCallback;
        this.resetCallback = resetCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        host.updating.set(false);
        // retryPending is tested first. If it was true but a pass is already running, the flag is
        // still consumed to false and no new pass starts.
        if (!host.retryPending.compareAndSet(true, false) || !host.fetching.compareAndSet(false, true)) {
            Logger.log(
                    0,
                    3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
            );
        } else {
            // The preload chain reports results to the same callback as the SourceCache chain, and
            // ResetCallback ends it when its sources run out.
            host.startLoad(source, resultCallback, resetCallback);
        }
    }
}
