/*
 * Fixed Currency preset passing 1.3, 4 and AppConfig.getPayApps() to Currency.
 */
package unnamed

class RegionCurrency18 : Currency(
    "",
    "",
    1.3,
    4,
    AppConfig.getPayApps(),
    ""
)
