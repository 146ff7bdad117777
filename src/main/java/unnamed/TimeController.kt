package unnamed

/**
 * Debug clock control used by the debug panel (OptionsDialog): moves the app clock by changing
 * TimeTracker.timeOffset, which TimeTracker.getCurrentTime applies while logging is on.
 */
class TimeController private constructor() {

    /** Moves the clock by [amount] + [extra] milliseconds (negative = back). */
    fun addTime(amount: Long, extra: Long = 0L) {
        TimeTracker.timeOffset += amount + extra
    }

    /** Sets the clock offset to [amount] + [extra] milliseconds from the real time. */
    fun setTime(amount: Long, extra: Long = 0L) {
        TimeTracker.timeOffset = amount + extra
    }

    /** Jumps the clock ahead by [millis]. */
    fun skip(millis: Long) {
        addTime(millis)
    }

    companion object {
        val instance: TimeController by lazy { TimeController() }
    }
}
