package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Reminds of an offer reward reported through reportOffer: open the offer's app to collect it.
 * Shown once per reported offer.
 */
class DelayedNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "DelayedNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        val offerInfo = pendingOffer ?: return null
        if (offerInfo.reward <= 0) return null
        pendingOffer = null
        val rewardText = MoneyFormatter.formatCoins(offerInfo.reward)
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_offer_title),
            context.getString(R.string.notif_offer_content, offerInfo.offer.name, rewardText),
            context.getString(R.string.notif_offer_button),
            R.mipmap.tmn_br_tmkpx
        )
    }

    companion object {
        @Volatile
        private var pendingOffer: OfferReward? = null

        @JvmStatic
        fun reportOffer(offerInfo: OfferReward) {
            pendingOffer = offerInfo
        }
    }
}
