package unnamed

class DefaultRequest : Currency(StringCipher.decrypt(""), StringCipher.decrypt(""), 5.0, 3, AppConfig.getCountryCode(), StringCipher.decrypt(""))
