package unnamed

class DefaultSessionConfig : Currency(
    currencySymbol = StringCipher.decrypt(""),
    currencyDisplayName = StringCipher.decrypt(""),
    currencyValue = 30.0,
    points = 2,
    supportedApps = AppConfig.defaultPayApps,
    defaultUserLevel = StringCipher.decrypt(""),
)
