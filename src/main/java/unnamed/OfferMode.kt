package unnamed

/** Redeem mode of an item (one/two/four/five, fromCode): it is [Mode] under another name. */
typealias OfferMode = Mode
