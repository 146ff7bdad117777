package unnamed

/**
 * Start-up of the app's older activity/foreground tracking: touching the objects runs their init blocks,
 * so VisibleActivityTracker registers its lifecycle callbacks (the list of started activities QueuedDialog reads)
 * and ForegroundMonitor starts its foreground tick, before the first screen opens.
 */
object LegacyInitializer {

    @JvmStatic
    fun init() {
        VisibleActivityTracker.isForeground()
        ForegroundMonitor.schedule()
    }
}
