/*
 * Moves TimeTracker's offset forward by one day, 86,400,000 ms, each run.
 */
package unnamed

object AdvanceOneDayAction {
    fun run() {
        TimeTracker.timeOffset = TimeTracker.timeOffset + 1000L * 60 * 60 * 24
    }
}
