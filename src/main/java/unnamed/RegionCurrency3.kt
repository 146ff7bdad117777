/*
 * Fixed Currency preset passing 150.0, 3 and AppConfig.payAppList to Currency.
 */
package unnamed

class RegionCurrency3 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    150.0,
    3,
    AppConfig.payAppList,
    StringCipher.decrypt("")
)
