/*
 * Defines a fixed set of status codes, each pairing an integer with a mutable display name. Each
 * instance registers itself in a shared map keyed by its integer as it is constructed. Equality
 * looks only at the integer, so a StatusCode also equals a plain Int with the same value. Negative
 * codes are client-side states.
 */
package unnamed

class StatusCode private constructor(private val code: Int, var name: String) {
    companion object {
        /**
         * This must stay declared above the instances, because companion properties initialise in
         * order and each constructor's init writes into this map.
         */
        private val codes = mutableMapOf<Int, StatusCode>()
        val unknown = StatusCode(-1, "")
        val code1 = StatusCode(1, StringCipher.decrypt(""))
        val code2 = StatusCode(2, StringCipher.decrypt(""))
        val code3 = StatusCode(3, StringCipher.decrypt(""))
        val code4 = StatusCode(4, StringCipher.decrypt(""))
        val code5 = StatusCode(5, StringCipher.decrypt(""))
        val code6 = StatusCode(6, StringCipher.decrypt(""))
        val code7 = StatusCode(7, StringCipher.decrypt(""))
        val code8 = StatusCode(8, StringCipher.decrypt(""))
        val code9 = StatusCode(9, StringCipher.decrypt(""))
        val code11 = StatusCode(11, StringCipher.decrypt(""))
        // client-side states (like unknown): a limited bonus still cooling down / waiting to be paid
        val cooldown = StatusCode(-2, StringCipher.decrypt(""))
        val pending = StatusCode(-3, StringCipher.decrypt(""))
    }

    // 加入自动加入码表
    init {
        // A later instance with the same code replaces the earlier entry.
        codes[code] = this
    }

    override fun equals(other: Any?): Boolean {
        if (other is StatusCode) {
            return other.code == this.code
        }
        if (other is Int) {
            return other == this.code
        }
        // Any other type falls back to identity comparison.
        return super.equals(other)
    }

    fun isCode1(): Boolean {
        getVersion()
        return code1 == this
    }

    fun getVersion() = 11

    override fun toString(): String {
        return StringCipher.decrypt("") + code + StringCipher.decrypt("") + name + StringCipher.decrypt("")
    }
}
