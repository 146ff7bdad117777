package unnamed

import android.content.Context

/**
 * Opens an offer's tracking link ([trackingUrl], already filled in by buildTrackingUrl) and then
 * starts the install check of the offer's package. Used by InstallInfoHelper.handleOfferClick when
 * the remote switch [isEnabled] is on; it runs on the main thread (ThreadUtils.schedule).
 */
class DeepLinkOpener(
    private val context: Context,
    private val offerId: Int,
    private val pkgName: String,
    private val clickId: String,
    private val trackingUrl: String
) : Runnable {

    override fun run() {
        try {
            InstallInfoHelper.openUrl(trackingUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        InstallCheckTracker.scheduleCheck(context, offerId, pkgName, clickId)
    }

    companion object {
        private val configKey = StringCipher.decrypt("")
        private val switchKey = StringCipher.decrypt("")

        /** Remote switch: 1 = on; off (2) when the config or the key is missing. */
        @JvmStatic
        fun isEnabled(): Boolean {
            val json = AppCore.getInstance().getJsonConfig(configKey) ?: return false
            return json.optInt(switchKey, 2) == 1
        }
    }
}
