// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.BigoAdSdk), which is not served here.
// Only the members the app calls: initialize() takes the config and calls back (on the main thread)
// that the SDK is ready. No ad server is reachable, so the loaders report "no fill".
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {

    public interface InitListener {
        void onInitialized();
    }

    private BigoAdSdk() {
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitialized();
            }
        });
    }
}
