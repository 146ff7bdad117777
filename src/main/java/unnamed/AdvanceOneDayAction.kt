package unnamed

object AdvanceOneDayAction {
    fun run() {
        TimeTracker.setTimeOffset(TimeTracker.getTimeOffset() + 1000L * 60 * 60 * 24)
    }
}
