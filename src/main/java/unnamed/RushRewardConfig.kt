package unnamed

class RushRewardConfig : Currency(
    "",
    "",
    1.3,
    4,
    AppConfig.getPayApps(),
    ""
)
