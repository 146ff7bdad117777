package unnamed

class DefaultConfig3 : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    15000.0, 0,
    AppConfig.getPayApps(),
    StringCipher.decrypt("")
)
