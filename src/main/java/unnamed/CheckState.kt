package unnamed

// Task-check state of a redeem item (ItemModel.currentTaskCode): not checked yet, or the required task was checked as done.
class CheckState private constructor(val value: Int) {
    init {
        states[value] = this
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is CheckState -> other.value == value
            is Int -> other == value
            else -> false
        }
    }

    override fun hashCode(): Int = value

    companion object {
        private val states = mutableMapOf<Int, CheckState>()

        val Default = CheckState(0)
        val checked = CheckState(1)

        fun fromValue(value: Int): CheckState = states[value] ?: Default
    }
}
