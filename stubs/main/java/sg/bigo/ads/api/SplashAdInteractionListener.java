// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.SplashAdInteractionListener):
// events of a splash ad on screen.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdSkipped();

    void onAdFinished();
}
