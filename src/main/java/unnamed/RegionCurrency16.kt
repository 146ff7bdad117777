/*
 * Fixed Currency preset passing 30.0, 2 and AppConfig.defaultPayApps to Currency.
 */
package unnamed

class RegionCurrency16 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    30.0,
    2,
    AppConfig.defaultPayApps,
    StringCipher.decrypt(""),
)
