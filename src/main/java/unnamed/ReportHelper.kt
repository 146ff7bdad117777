package unnamed

/** ReportHelper.event(name): an event of the reporting SDK, as EventTracker.event(name) builds it. */
object ReportHelper {
    @JvmStatic
    fun event(name: String): Task = EventTracker.event(name)
}
