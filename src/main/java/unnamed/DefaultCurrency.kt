/*
 * A preset Currency built from constant arguments and AppConfig's default pay apps.
 */
package unnamed

class DefaultCurrency : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    1.0,
    3,
    AppConfig.defaultPayApps(), StringCipher.decrypt("")
)
