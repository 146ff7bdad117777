/*
 * Loads and shows one full-screen splash ad for a zone through the ad SDK, and passes its
 * lifecycle events to the listeners inherited from AdLoader. load() marks loading, schedules a
 * reload, and builds the loader and request on first use before requestAd() sends the request.
 * loadListener then stores the ad and sets loaded, or counts a failure. show() checks isReady()
 * and posts showAd() to the main thread, which puts a full-size FrameLayout on the activity's
 * decor view and hands it to the SDK. interactionListener reports impressions, clicks and errors,
 * and on a click, skip or close it tears the container down through hideAd().
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import java.util.concurrent.atomic.AtomicBoolean
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

class AdSplashController(zoneId: String, active: Boolean) : AdLoader(zoneId) {
    var isActive: Boolean = active

    private val tag = StringCipher.decrypt("")

    override val slotName: String
        get() = StringCipher.decrypt("")

    val maxRetries: Int
        get() = 11

    private var loader: SplashAdLoader? = null
    private var request: SplashAdRequest? = null
    private var splashAd: SplashAd? = null
    private var container: FrameLayout? = null
    /**
     * Checked by load, requestAd, isReady and show; once true, those calls return early or report
     * not ready.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * hideAd treats true as already torn down: it runs its teardown only while this is false and
     * then sets it. showAd and onAdImpression set it back to false, so the next close runs the
     * teardown again.
     */
    val showing = AtomicBoolean(false)
    /**
     * Counts load failures since the last success; onAdLoaded resets it to zero.
     */
    private var retryCount = 0

    private val loadListener = object : AdLoadListener<SplashAd> {
        @MainThread
        override fun onAdLoaded(ad: SplashAd) {
            // Clears all pending callbacks and messages on the inherited handler before the result
            // is recorded; a null handler skips this.
            handler?.removeCallbacksAndMessages(null)
            
            // A load that completes after destruction is dropped: the ad is not stored and no
            // listener is told.
            if (destroyed.get()) {
                PerfTracker.logDebug(tag, StringCipher.decrypt("") + zoneId + StringCipher.decrypt(""))
                return
            }
            // loaded and splashAd are set together here, and isReady() needs both.
            loaded.set(true)
            loading.set(false)
            splashAd = ad
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
            retryCount = 0
            for (cb in listeners) {
                cb.onLoaded()
            }
        }

        @MainThread
        override fun onError(error: AdError) {
            // Unlike onAdLoaded, this clears loading even when the controller is destroyed.
            loading.set(false)
            if (destroyed.get()) {
                PerfTracker.logDebug(tag, StringCipher.decrypt("") +  zoneId + StringCipher.decrypt(""))
                return
            }
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId +  StringCipher.decrypt("") + error.code + " " + error.message + "]")
            retryCount++
            for (cb in listeners) {
                cb.onLoadError(error)
            }
        }
    }

    fun load() {
        val maxRetries = this.maxRetries
        if (destroyed.get()) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId + StringCipher.decrypt(""))
            return
        }
        if (loading.get()) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId + StringCipher.decrypt(""))
            return
        }

        // Set before the request, so another load() call returns early until onAdLoaded or onError
        // clears it.
        loading.set(true)
        scheduleReload()

        // The loader and request are built once and reused, so later calls go straight to
        // requestAd().
        val currentLoader = loader
        if (currentLoader == null) {
            val l = SplashAdLoader.Builder()
                .withAdLoadListener(loadListener)
                .build()
            loader = l

            val req = request
            if (req == null) {
                val newReq = SplashAdRequest.Builder()
                    .withSlotId(zoneId)
                    .build()
                request = newReq
            }
            requestAd()
        } else {
            requestAd()
        }
    }

    fun requestAd() {
        // Sends whatever request is stored; because of the safe call, it does nothing if load()
        // has not yet built the loader.
        if (destroyed.get()) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId + StringCipher.decrypt(""))
            return
        }
        PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
        loader?.loadAd(request)
    }

    /**
     * Ready means not destroyed, loaded, an ad held, and that ad not expired; for example, a
     * loaded ad whose isExpired is true makes show() return false.
     */
    fun isReady(): Boolean {
        if (destroyed.get()) return false
        if (!loaded.get()) return false
        val ad = splashAd
        if (ad == null) return false
        return !ad.isExpired
    }

    fun show(activity: Activity, showEmptyVideo: Boolean, extra: Map<String, String>?): Boolean {
        val maxRetries = this.maxRetries
        if (destroyed.get()) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId + StringCipher.decrypt(""))
            return false
        }
        // A true result only means showAd() was posted to the main thread; a failure inside
        // showAd() is just logged.
        return try {
            if (isReady()) {
                PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
                ThreadUtils.runOnMainThread { showAd(activity, showEmptyVideo) }
                true
            } else {
                PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
                false
            }
        } catch (e: Throwable) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ e.message)
            false
        }
    }

    private fun showAd(activity: Activity, showEmptyVideo: Boolean) {
        try {
            // Returns quietly if the ad was released, for example by a click, between isReady()
            // and this posted call.
            val ad = splashAd ?: return
            ad.setAdInteractionListener(interactionListener)

            // The container covers the whole decor view with MATCH_PARENT (-1) in both directions.
            // It is reused across shows until hideAd() clears it.
            val decor = activity.window.decorView as ViewGroup
            if (container == null) {
                val fl = FrameLayout(activity)
                fl.layoutParams = FrameLayout.LayoutParams(-1, -1)
                if (showEmptyVideo) {
                    // Layer type 1 is View.LAYER_TYPE_SOFTWARE; it is applied only when
                    // showEmptyVideo is set and the container is being created.
                    fl.setLayerType(1, null)
                }
                decor.addView(fl)
                container = fl
            }

            ad.showInAdContainer(container!!)
            // Clearing loaded makes isReady() false, so the same ad is not shown twice. Resetting
            // showing lets the next close run hideAd's teardown.
            loaded.set(false)
            showing.set(false)
        } catch (e: Throwable) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ e.message)
        }
    }

    private val interactionListener = object : SplashAdInteractionListener {
        override fun onAdImpression() {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
            LogFactory.createTaggedLogger(StringCipher.decrypt("")).withZone(zoneId).send()
            showing.set(false)
            ThreadUtils.runOnMainThread { notifyShown() }
        }

        override fun onAdFinished() {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
        }

        override fun onAdError(error: AdError) {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId +  StringCipher.decrypt("") + error.code + " " + error.message + "]")
            ThreadUtils.runOnMainThread { notifyShowFailed(error) }
        }

        override fun onAdClicked() {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
            LogFactory.createTaggedLogger(StringCipher.decrypt("")).withZone(zoneId).send()
            LogFactory.createTaggedLogger(StringCipher.decrypt("")).withAction(1).send()
            ThreadUtils.runOnMainThread { notifyClicked() }
            // The clicked ad is destroyed and dropped at once, so isReady() stays false until a
            // new load. An exception from destroy() skips the two resets after it.
            try {
                splashAd?.destroy()
                splashAd = null
                loaded.set(false)
            } catch (ignored: Exception) {
            }
            finishAd()
        }

        override fun onAdOpened() {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
        }

        override fun onAdSkipped() {
            LogFactory.createTaggedLogger(StringCipher.decrypt("")).withAction(2).send()
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
            finishAd()
        }

        override fun onAdClosed() {
            PerfTracker.logDebug(tag, StringCipher.decrypt("")+ zoneId)
            finishAd()
        }

        // Click, skip and close all end here; the view teardown is posted to the main thread.
        private fun finishAd() {
            val maxRetries = this@AdSplashController.maxRetries
            ThreadUtils.runOnMainThread { hideAd(zoneId) }
        }

        private fun hideAd(zoneId: String) {
            // Runs the teardown once per show. If a click is followed by a close, the first call
            // sets showing and the second finds it true and does nothing.
            if (!showing.get()) {
                showing.set(true)
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).withZone(zoneId).send()
                container?.removeAllViews()
                try {
                    // A missing parent becomes an exception that the empty catch absorbs, so the
                    // removal is skipped. container is still cleared, so the next showAd() builds
                    // a new one.
                    val parent = container?.parent ?: throw NullPointerException(StringCipher.decrypt(""))
                    (parent as ViewGroup).removeView(container)
                } catch (ignored: Exception) {
                }
                container = null
                for (cb in listeners) {
                    cb.onClose()
                }
            }
        }

        private fun notifyShown() {
            for (cb in listeners) {
                cb.onShown()
            }
        }

        private fun notifyShowFailed(error: AdError) {
            for (cb in listeners) {
                cb.onError(error)
            }
        }

        private fun notifyClicked() {
            for (cb in listeners) {
                cb.onClick()
            }
        }
    }
}
