/*
 * Fixed Currency preset passing 19.1, 4 and AppConfig.getPayApps() to Currency.
 */
package unnamed

class RegionCurrency12 : Currency(
    decrypt(""),
    decrypt(""),
    19.1,
    4,
    AppConfig.getPayApps(),
    decrypt("")
)
