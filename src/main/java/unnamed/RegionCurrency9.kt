/*
 * Fixed Currency preset passing 1.0, 3 and AppConfig.defaultKey to Currency.
 */
package unnamed

class RegionCurrency9: Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    1.0,
    3,
    AppConfig.defaultKey,
    StringCipher.decrypt("")) {
}
