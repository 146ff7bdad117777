package unnamed

class RushRewardConfig : Currency(
    adUnitId = "",
    currencyName = "",
    exchangeRate = 1.3,
    signInValue = 4,
    midExchangeValue = ExchangeDefaults.midExchangeValue(),
    adNetwork = ""
)
