package unnamed

object Constants2 {
    public val firstText = StringCipher.decrypt("")
    public val secondText = StringCipher.decrypt("")
    public val thirdText = StringCipher.decrypt("")
}
