/*
 * Fixed Currency preset passing 1300.0, 0 and AppConfig.payAppList to Currency.
 */
package unnamed

class RegionCurrency17 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    1300.0,
    0,
    AppConfig.payAppList,
    StringCipher.decrypt("")
) {

}
