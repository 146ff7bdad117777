/*
 * Fixed Currency preset passing 25000.0, 0 and AppConfig.getPayApps() to Currency.
 */
package unnamed

class RegionCurrency8 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    25000.0, 0, AppConfig.getPayApps(), StringCipher.decrypt("")
) {
}
