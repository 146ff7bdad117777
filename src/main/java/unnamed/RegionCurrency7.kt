/*
 * Fixed Currency preset passing 3.75, 4 and AppConfig.current() to Currency.
 */
package unnamed

class RegionCurrency7 : Currency(
    "",
    "",
    3.75, 4, AppConfig.current(), "")
