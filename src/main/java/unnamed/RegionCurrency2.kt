/*
 * Fixed Currency preset passing 5.0, 3 and AppConfig.registry to Currency.
 */
package unnamed

class RegionCurrency2 : Currency(StringCipher.decrypt(""), StringCipher.decrypt(""), 5.0, 3, AppConfig.registry, StringCipher.decrypt(""))
