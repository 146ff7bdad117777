/*
 * Fixed Currency preset passing 60.0, 2 and AppConfig.registry to Currency.
 */
package unnamed

class RegionCurrency1 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    60.0,
    2,
    AppConfig.registry,
    StringCipher.decrypt("")
)
