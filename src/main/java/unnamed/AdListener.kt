package unnamed

import sg.bigo.ads.api.AdError

/**
 * Events of one splash-ad slot, sent by [AdLoader] subclasses (AdSplashController) to their listeners;
 * BigoAdManager listens to every slot it loads.
 */
interface AdListener {
    fun onLoaded() {}

    fun onLoadError(error: AdError)

    fun onShown()

    fun onError(error: AdError)

    fun onClose()

    fun onImpression()

    fun onClick()
}
