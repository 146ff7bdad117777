package unnamed

class DefaultAdConfig2 : CurrencyDefinition(StringCipher.decrypt(""), StringCipher.decrypt(""), 5.0, 3, AppConfig.getRegistry(), StringCipher.decrypt(""))
