/*
 * A closed set of modes, each holding a numeric code and a label, built only inside the companion.
 * Constructing an instance stores it in a shared code-to-mode map, which backs the code lookups.
 * Mode 3 is registered but has no public accessor, so it is reachable only through fromCode.
 */
package unnamed

class Mode private constructor(
    val code: Int,
    private val label: String
) {
    // Every instance registers itself under its code.
    init {
        modes[code] = this
    }


    companion object Companion {
        /**
         * Declared before the mode constants because companion properties initialize in textual
         * order; moving it below them would leave the map null when the first constructor runs.
         */
        private val modes: MutableMap<Int, Mode> = mutableMapOf()

        private val MODE_ONE = Mode(1, StringCipher.decrypt(""))
        val one: Mode get() = MODE_ONE
        private val MODE_TWO = Mode(2, StringCipher.decrypt(""))
        val two: Mode get() = MODE_TWO
        private val MODE_THREE = Mode(3, StringCipher.decrypt(""))
        private val MODE_FOUR = Mode(4, StringCipher.decrypt(""))
        val four: Mode get() = MODE_FOUR
        private val MODE_FIVE = Mode(5, StringCipher.decrypt(""))
        val five: Mode get() = MODE_FIVE
        fun isKnownMode(type: Int) = modes.containsKey(type)
        /**
         * Unknown codes fall back to mode one, e.g. fromCode(9) returns the mode with code 1.
         */
        fun fromCode(mode: Int) = modes[mode] ?: one
    }



    override fun equals(other: Any?): Boolean {
        // Equality goes by code alone, and a plain Int with the same code also counts as equal.
        return when (other) {
            is Mode -> other.code == code
            is Int -> other == code
            else -> super.equals(other)
        }
    }

    override fun toString(): String {
        return "${StringCipher.decrypt("")}$code${StringCipher.decrypt("")}$label${StringCipher.decrypt("")}"
    }

}
