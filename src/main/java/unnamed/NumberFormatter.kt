package unnamed

// NumberFormatter is the name some callers use for MoneyFormatter (same formatCoins/formatAmount/formatPlain).
typealias NumberFormatter = MoneyFormatter
