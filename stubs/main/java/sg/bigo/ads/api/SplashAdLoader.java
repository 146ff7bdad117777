// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.SplashAdLoader).
// No ad server is reachable: every load reports AdError "no fill" to the listener on the main thread,
// as the SDK reports its results.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public final class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public void loadAd(SplashAdRequest request) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill"));
            }
        });
    }

    public static final class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
