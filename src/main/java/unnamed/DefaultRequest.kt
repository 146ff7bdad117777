package unnamed

class DefaultRequest : Currency(StringCipher.d(""), StringCipher.d(""), 5.0, 3, AppConfig.getCountryCode(), StringCipher.d(""))
