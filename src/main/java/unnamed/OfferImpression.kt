/*
 * Wraps one offer shown in a card list, with its view type, slot position and impression id, and
 * sends tagged log records for its impression, view, click and dismissal. Each report opens a
 * tagged logger, chains fields about the offer and slot, then calls finish; the click report also
 * hands the click id to OfferTracker. handleClick routes a tap either to the app's second tab or
 * to one shared click dialog, then sends the impression record.
 */
package unnamed

import android.content.Context
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

class OfferImpression(
    val viewType: OfferCardAdapter.ViewType = OfferCardAdapter.ViewType.DEFAULT,
    val offer: Offer = Offer(0),
    var positionHold: Int = 0,
    var offerImpId: String = ""
) {

    /** 广告流曝光上报 **/
    fun reportImpression() {
        impressionCode()
        // Fields go in a fixed order: offer id, slot position and rank as text, a value picked by
        // offer.isTemplateStyle, then quantity.
        val flow = LogFactory.createTaggedLogger(decrypt(""))
                // 广告 ID
                .addNumber(offer.offerId)
                // 流子位
                .addString(decrypt(""), positionHold.toString())
                // 广告流中的位置
                .addString(decrypt(""), offer.rank.toString())
                // 流展示模版样式
                .addString(
                    decrypt(""),
                    if (offer.isTemplateStyle) decrypt("") else decrypt("")
                )
                .addNumeric(decrypt(""), offer.quantity)
        flow.finish()
    }


    /** 广告流可视上报 **/
    fun reportView() {
        viewCode()
        // Lighter than the impression record: only offer id and slot position.
        LogFactory.createTaggedLogger(decrypt(""))
            // 广告 ID
            .addNumber(offer.offerId)
            // 流子位
            .addString(decrypt(""), positionHold.toString())
            .finish()
    }

    fun handleClick(context: Context) {
        viewCode()
        val offer: Offer = offer
        // Cached offers skip the dialog; only when the context is MainActivity does the app switch
        // to its second tab.
        if (offer.isCached) {
            if (context is MainActivity) {
                context.showSecondTab()
            }
        } else {
            // The static isShowing check stops a second tap from stacking another dialog; the new
            // one is kept in OfferClickDialog.instance.
            if (!OfferClickDialog.isShowing) {
                val offerClickDialog = OfferClickDialog(context, this)
                OfferClickDialog.instance = offerClickDialog
                offerClickDialog.show()
            }
            // Failures here are swallowed so the impression report below still runs.
            try {
                OfferTracker.onOfferCompleted(offer.offerId)
            } catch (_: Exception) {
            }
        }
        // Runs on both branches, so every tap sends an impression record.
        reportImpression()
    }

    /** 广告流点击上报 **/
    fun reportClick(clickId: String) {
        impressionCode()
        val flow = LogFactory.createTaggedLogger(decrypt(""))
                // 广告 ID
                .addNumber(offer.offerId)
                .addAmount(offer.seconds)
                .addString(decrypt(""), decrypt(""))
                // 流子位
                .addString(decrypt(""), positionHold.toString())
                .addString(decrypt(""), offer.rank.toString())
                .addString(decrypt(""), clickId)
                .addString(
                    decrypt(""),
                    if (offer.isTemplateStyle) decrypt("") else decrypt("")
                )
                .addNumeric(decrypt(""), offer.quantity)
        flow.finish()
        // Runs after finish, passing the same click id and offer to OfferTracker.
        OfferTracker.trackPurchase(clickId, offer)
    }


    /**
     * 忽略弹窗广告流点击上报
     */
    fun reportDismiss() {
        viewCode()
        // Same field sequence as reportImpression.
        val tag = LogFactory.createTaggedLogger(decrypt(""))
            // 广告 ID
            .addNumber(offer.offerId)
            // 流子位
            .addString(decrypt(""), positionHold.toString())
            // 广告流中的位置
            .addString(decrypt(""), offer.rank.toString())
            // 流展示模版样式
            .addString(decrypt(""), if (offer.isTemplateStyle) decrypt("") else decrypt(""))
            .addNumeric(decrypt(""), offer.quantity)
        tag.finish()
    }

    fun impressionCode(): Int = 11

    fun viewCode(): Int = 11

    /**
     * Equal only when view type, offer, slot position and impression id all match; view type is
     * compared by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferImpression) return false
        if (viewType !== other.viewType) return false
        if (offer != other.offer) return false
        if (positionHold != other.positionHold) return false
        if (offerImpId != other.offerImpId) return false
        return true
    }

    /**
     * Mixes the same four fields as equals with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = viewType.hashCode()
        result = 31 * result + offer.hashCode()
        result = 31 * result + positionHold
        result = 31 * result + offerImpId.hashCode()
        return result
    }
    override fun toString(): String {
        return decrypt(
            ""
        ) + viewType + decrypt(
            ""
        ) + offer + decrypt("") + positionHold + decrypt("") + offerImpId + ")"
    }
}
