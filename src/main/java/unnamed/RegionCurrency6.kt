/*
 * Fixed Currency preset passing 15000.0, 0 and AppConfig.getPayApps() to Currency.
 */
package unnamed

class RegionCurrency6 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    15000.0, 0,
    AppConfig.getPayApps(),
    StringCipher.decrypt("")
)
