package unnamed

object EncodedStrings {

    private val encodedA: String =
        StringCipher.decrypt("QEA=")

    private val encodedB: String =
        StringCipher.decrypt("Q0A=")

    @JvmStatic
    fun getFirstString(): String = encodedB
    @JvmStatic
    fun getSecondString(): String = encodedA
}
