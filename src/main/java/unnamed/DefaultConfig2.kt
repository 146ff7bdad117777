package unnamed

class DefaultConfig2: Currency(
    StringCipher.decrypt(""),
    StringCipher.decrypt(""),
    0.9, 4,
    DefaultsInstance.default, StringCipher.decrypt("")
)
