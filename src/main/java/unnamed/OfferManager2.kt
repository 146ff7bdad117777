package unnamed

// OfferManager2 is the name some callers use for OfferSource (the offer-list fetcher: requestOffers, getOffers, copyPrimaryOffers...).
typealias OfferManager2 = OfferSource
