package unnamed

class DefaultSettings : Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    1300.0,
    0,
    AppConfig.payAppList,
    StringCipher.decrypt("")
) {

}
