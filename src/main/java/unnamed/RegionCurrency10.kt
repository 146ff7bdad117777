/*
 * Fixed Currency preset passing 60.0, 3 and AppConfig.standard() to Currency.
 */
package unnamed

class RegionCurrency10 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    60.0,
    3,
    AppConfig.standard(),
    StringCipher.decrypt(""),
)
