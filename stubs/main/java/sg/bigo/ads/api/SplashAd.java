// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.SplashAd): a loaded splash ad.
// Only the members the app calls. The stand-in loader never produces one (no fill).
package sg.bigo.ads.api;

import android.view.ViewGroup;

public interface SplashAd {
    boolean isExpired();

    void setAdInteractionListener(SplashAdInteractionListener listener);

    void showInAdContainer(ViewGroup container);

    void destroy();
}
