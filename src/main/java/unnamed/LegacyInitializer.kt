package unnamed

/**
 * Start-up of the app's older activity/foreground tracking: touching the objects runs their init blocks,
 * so ActivityTracker2 registers its lifecycle callbacks (the list of resumed activities QueuedDialog reads)
 * and ForegroundMonitor starts its foreground tick, before the first screen opens.
 */
object LegacyInitializer {

    @JvmStatic
    fun init() {
        ActivityTracker2.isForeground()
        ForegroundMonitor.schedule()
    }
}
