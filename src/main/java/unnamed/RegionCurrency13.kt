package unnamed

/**
 * 默认推送配置
 */
class RegionCurrency13 : Currency(
    StringDecoder2.decrypt(""),
    StringDecoder2.decrypt(""),
    20.0,
    2,
    AppConfig.defaultPayApps(),
    StringDecoder2.decrypt("")
)
