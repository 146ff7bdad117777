package unnamed

/**
 * 默认推送配置
 */
class DefaultPushConfig : BaseAdConfig(
    appId = StringDecoder2.decrypt(""),
    placementId = StringDecoder2.decrypt(""),
    preloadTimeout = 20.0,
    shownCount = 2,
    ckSysApps = Defaults.DefaultsInstance.defaultPayApps(),
    channel = StringDecoder2.decrypt("")
)
