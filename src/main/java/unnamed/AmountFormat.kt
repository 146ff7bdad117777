package unnamed

/** `x.formatAmount()` as the share page writes it: MoneyFormatter.formatAmount with its defaults. */
fun Number.formatAmount(): String = MoneyFormatter.formatAmount(this)
