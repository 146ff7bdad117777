/*
 * Fixed Currency preset passing 1.5, 4 and AppConfig.PAY_APPS to Currency.
 */
package unnamed

class RegionCurrency11 : Currency(
    decrypt(""),
    decrypt(""),
    1.5,
    4,
    AppConfig.PAY_APPS,
    decrypt("")
)
