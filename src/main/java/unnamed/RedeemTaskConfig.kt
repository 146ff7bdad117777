package unnamed

// RedeemTaskConfig is the name some callers use for ItemModel (one class under two names).
typealias RedeemTaskConfig = ItemModel
