package unnamed

class DefaultAdConfig : Currency(
    zoneId = StringCipher.decrypt(""),
    provider = StringCipher.decrypt(""),
    frequencyCapMinutes = 60.0,
    priority = 2,
    containerId = AppConfig.registry,
    platform = StringCipher.decrypt("")
)
