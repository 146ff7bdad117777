package unnamed

// OfferManager is the name some callers use for Factory (offer records, rates and entries: start, initSetup, getEntries...).
typealias OfferManager = Factory
