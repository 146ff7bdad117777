/*
 * Fixed Currency preset passing 228.0, 3 and AppConfig.specialAddresses() to Currency.
 */
package unnamed

class RegionCurrency4 : Currency(
    AppStrings.decode(""),
    AppStrings.decode(""),
    228.0,
    3,
    AppConfig.specialAddresses(),
    AppStrings.decode("")
)
