/*
 * A registry of integer state codes in which each instance records itself in stateMap by its
 * value, and fromValue looks codes up there.
 */
package unnamed

@Suppress("NAME_SHADOWING", "NonAsciiCharacters")
class StateCode private constructor(val value: Int, private val label: String) {
    init {
        // A repeated value only prints a stack trace, and the new instance still replaces the old
        // one in the map.
        val existingCode = stateMap[value]
        if (existingCode != null) RuntimeException("".decrypt()).printStackTrace()
        stateMap[value] = this
    }

    override fun equals(other: Any?): Boolean {
        // Equality goes by value alone, and a StateCode also counts as equal to an Int with the
        // same value.
        if (other is StateCode) return other.value == value
        else if (other is Int) return other == value
        return super.equals(other)
    }

    override fun toString(): String = "".decrypt() + value + "".decrypt() + label + "".decrypt()


    companion object {
        // This is declared before the constants so it already exists when their init blocks write
        // to it.
        private val stateMap = mutableMapOf<Int, StateCode>()
        val STATE_ZERO: StateCode = StateCode(0, "".decrypt())
        val STATE_ONE: StateCode = StateCode(1, "".decrypt())
        val STATE_TWO: StateCode = StateCode(2, "".decrypt())
        val STATE_THREE: StateCode = StateCode(3, "".decrypt())
        val STATE_FOUR: StateCode = StateCode(4, "".decrypt())
        val STATE_FIVE: StateCode = StateCode(5, "".decrypt())
        val STATE_SIX: StateCode = StateCode(6, "".decrypt())
        val STATE_SEVEN: StateCode = StateCode(7, "".decrypt())


        fun fromValue(state: Int): StateCode {
            // Unknown values fall back to STATE_ZERO, so fromValue(9) returns the code with value
            // 0.
            return stateMap[state] ?: STATE_ZERO
        }
    }
}
