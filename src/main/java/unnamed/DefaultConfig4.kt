package unnamed

class DefaultConfig4 : Currency(
    "",
    "",
    3.75, 4, AppConfig.current(), "")
