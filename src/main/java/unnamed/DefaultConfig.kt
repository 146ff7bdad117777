package unnamed

class DefaultConfig : Currency(
    id = AppStrings.decode(""),
    name = AppStrings.decode(""),
    exchangeRate = 228.0,
    lotSize = 3,
    specialAddresses = AppConfig.specialAddresses(),
    networkId = AppStrings.decode("")
)
