package unnamed

class DefaultBaseConfig : Currency(
    appName = StringCipher.decrypt(""),
    appToken = StringCipher.decrypt(""),
    coinRate = 150.0,
    pointsWithdrawCount = 3,
    payAppList = AppConfig.payAppList,
    bonusTaskSw = StringCipher.decrypt("")
)
