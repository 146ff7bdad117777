/*
 * Wraps one offer for the banner carousel, with equality and hashing based only on the wrapped
 * offer. A click is reported in two steps that share one click id: reportClick sends a tagged log
 * entry and purchase tracking, then reportExposure caches the offer's info and records the click
 * on the offer itself.
 */
package unnamed

import android.content.Context

internal class BannerEntry(val banner: Offer) {
    val sourceType: Int
        get() = 11

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerEntry) return false
        if (banner != other.banner) return false
        return true
    }

    override fun hashCode(): Int {
        return banner.hashCode()
    }

    override fun toString(): String {
        return StringDecoder2.decrypt("") + banner + ")"
    }

    fun reportClick(clickId: String) {
        sourceType
        val entry = LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .setOfferId(banner.offerId)
            .setTime(banner.seconds)
            .putParam(StringDecoder2.decrypt(""), clickId)
        entry.send()

        OfferTracker.trackPurchase(clickId, banner)
    }

    fun reportExposure(context: Context, clickId: String) {

        sourceType
        RewardStore.cacheOfferInfo(
            banner.offerId,
            banner.key,
            banner.extraData
        )
        banner.recordClick(context, true, clickId)

    }
}
