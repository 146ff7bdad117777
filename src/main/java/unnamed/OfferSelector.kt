package unnamed

/**
 * Picks the offer-wall offers the user can still install, for the "more tasks" list
 * (MoreTaskFragment, NotificationRouter) and the offer banner (BannerView).
 */
object OfferSelector {

    private const val TOP_OFFER_COUNT = 5

    /** Primary then fallback offers, one per offer id, without the apps already installed. */
    @JvmStatic
    fun getOffersToInstall(): List<Offer> {
        val result = ArrayList<Offer>()
        val seen = HashSet<Int>()
        val all = OfferSource.copyPrimaryOffers() + OfferSource.copyFallbackOffers()
        for (offer in all) {
            if (offer.isCached) continue
            if (seen.add(offer.offerId)) {
                result.add(offer)
            }
        }
        return result
    }

    /** The first offers to install, shown in the banner. */
    val topOffers: List<Offer>
        get() = getOffersToInstall().take(TOP_OFFER_COUNT)
}
