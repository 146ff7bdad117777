/*
 * Maps integer codes 0 to 3 to shared CoroutineState instances, each of which registers itself in
 * a lookup table when it is built.
 */
package unnamed

class CoroutineState private constructor(val state: Int, val displayName: String) {
	companion object {
		/**
		 * Declared before the instances so the table already exists when each init block registers
		 * one; moved below them, registration would hit an uninitialized field.
		 */
		private val byState = LinkedHashMap<Int, CoroutineState>()

		/**
		 * Unknown codes fall back to undecided, for example fromState(7) returns undecided while
		 * fromState(3) returns completed.
		 */
		fun fromState(state: Int) = byState[state] ?: undecided

		private val UNDECIDED = CoroutineState(0, StringCipher.decrypt(""))
		val undecided: CoroutineState
			get() = UNDECIDED
		private val RESUMED = CoroutineState(1, StringCipher.decrypt(""))
		val resumed: CoroutineState
			get() = RESUMED
		private val SUSPENDED = CoroutineState(2, StringCipher.decrypt(""))
		val suspended: CoroutineState
			get() = SUSPENDED

		private val COMPLETED = CoroutineState(3, StringCipher.decrypt(""))
		val completed: CoroutineState
			get() = COMPLETED
	}

	init {
		byState[state] = this
	}

	/**
	 * Compares by code only, so a CoroutineState also equals the bare Int with its code: resumed
	 * equals 1.
	 */
	override fun equals(other: Any?): Boolean {
		return when (other) {
			is CoroutineState -> other.state == state
			is Int -> other == this.state
			else -> super.equals(other)
		}
	}

	override fun toString(): String {
		return StringCipher.decrypt("") + state + StringCipher.decrypt("") + displayName + StringCipher.decrypt("")
	}
}
