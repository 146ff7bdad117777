package unnamed

class DefaultCurrency : Currency(
    name = decrypt(""),
    symbol = decrypt(""),
    rate = 19.1,
    precision = 4,
    weight = WEIGHT.defaultWeight(),
    icon = decrypt("")
)
