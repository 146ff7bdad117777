/*
 * Decodes one string on first use and returns that same value on every call.
 */
package unnamed

object ConstantsHolder {
    private val VALUE: String = StringCipher.decrypt("QA==")

    @JvmStatic
    fun value(): String = VALUE
}
