package unnamed

class DefaultConfig : Currency(
    AppStrings.decode(""),
    AppStrings.decode(""),
    228.0,
    3,
    AppConfig.specialAddresses(),
    AppStrings.decode("")
)
