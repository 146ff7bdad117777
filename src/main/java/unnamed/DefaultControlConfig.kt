package unnamed

class DefaultControlConfig : Currency(
    decrypt(""),
    decrypt(""),
    1.5,
    4,
    AppConfig.PAY_APPS,
    decrypt("")
)
