/*
 * Fixed Currency preset passing 5.0, 3 and AppConfig.getCountryCode() to Currency.
 */
package unnamed

class RegionCurrency14 : Currency(StringCipher.decrypt(""), StringCipher.decrypt(""), 5.0, 3, AppConfig.getCountryCode(), StringCipher.decrypt(""))
