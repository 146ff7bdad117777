package unnamed

/**
 * Callers call the offer limits/config reader LimitConfig: it is [OfferCalculator]
 * (getOfferList, isOfferEnabled, getMaxOffers, getBonusRate, getItems, getTotalWeight, getRateTier, ...).
 */
typealias LimitConfig = OfferCalculator
