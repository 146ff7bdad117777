/*
 * A fixed table of numbered, labelled states, each registering itself in a map by its number
 * during companion initialization so fromValue can look it up; equality goes by the number alone.
 */
package unnamed

class State private constructor(val value: Int, val label: String) {
    init {
        statesByValue[value] = this
    }

    /**
     * A State equals another State, or a plain Int, with the same number, whatever the label; for
     * example state3 equals 3.
     */
    override fun equals(other: Any?): Boolean {
        if (other is State) {
            return other.value == value
        }

        if (other is Int) {
            return other == value
        }

        return super.equals(other)
    }

    override fun toString(): String {
        return StringCipher.decrypt("") + this.value + StringCipher.decrypt("") + this.label + StringCipher.decrypt("")
    }

    companion object {
        // Must be initialized before the states below, which register themselves here.
        private val statesByValue = mutableMapOf<Int, State>()

        val state0 = State(0, StringCipher.decrypt(""))
        val state1 = State(1, StringCipher.decrypt(""))
        val state2 = State(2, StringCipher.decrypt(""))
        val state3 = State(3, StringCipher.decrypt(""))
        val state4 = State(4, StringCipher.decrypt(""))
        val state5 = State(5, StringCipher.decrypt(""))
        val state6 = State(6, StringCipher.decrypt(""))
        /**
         * Though private, state7 and state9 stay reachable through fromValue(7) and fromValue(9).
         */
        private val state7 = State(7, StringCipher.decrypt(""))
        val state8 = State(8, StringCipher.decrypt(""))
        private val state9 = State(9, StringCipher.decrypt(""))
        val state10 = State(10, StringCipher.decrypt(""))
        val state11 = State(11, StringCipher.decrypt(""))
        val state12 = State(12, StringCipher.decrypt(""))

        /**
         * Unknown numbers fall back to state0: fromValue(5) returns state5, while fromValue(13) or
         * fromValue(-1) returns state0.
         */
        fun fromValue(state: Int): State {
            return statesByValue.getOrDefault(state, state0)
        }
    }
}
