// Stands in for the BIGO Ads SDK's public API (sg.bigo.ads.api.AdLoadListener): the result of an ad load.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
