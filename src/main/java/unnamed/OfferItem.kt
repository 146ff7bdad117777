package unnamed

/**
 * Callers (Factory, AutoPayReporter, BannerEntry) call the offer-wall offer OfferItem: it is [Offer]
 * (offerId, isCached, key, extraData, seconds, isTrackingIdEmpty, recordClick).
 */
typealias OfferItem = Offer
