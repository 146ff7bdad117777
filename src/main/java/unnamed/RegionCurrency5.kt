/*
 * Fixed Currency preset passing 0.9, 4 and AppConfig.getPayApps() to Currency.
 */
package unnamed

class RegionCurrency5: Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    0.9, 4,
    AppConfig.getPayApps(), StringCipher.decrypt("")
)
