package unnamed

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import com.callevex.app.MainApp

/**
 * Foreground time of one app inside a time window, summed from the usage events
 * (moved to foreground → moved to background); used for the second-day task.
 */
class ForegroundCalculator private constructor() {

    /** Milliseconds [pkgName] spent in the foreground between [begin] and [end]. */
    @Suppress("DEPRECATION")
    fun calculate(pkgName: String, begin: Long, end: Long): Long {
        if (end <= begin) return 0L
        val context: Context = MainApp.getInstance()
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return 0L
        val events = manager.queryEvents(begin, end) ?: return 0L
        val event = UsageEvents.Event()
        var total = 0L
        var resumedAt = -1L
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.packageName != pkgName) continue
            when (event.eventType) {
                UsageEvents.Event.MOVE_TO_FOREGROUND -> if (resumedAt < 0) resumedAt = event.timeStamp
                UsageEvents.Event.MOVE_TO_BACKGROUND -> if (resumedAt >= 0) {
                    total += event.timeStamp - resumedAt
                    resumedAt = -1L
                }
            }
        }
        if (resumedAt >= 0) total += minOf(end, System.currentTimeMillis()) - resumedAt
        return total
    }

    companion object {
        private val shared by lazy { ForegroundCalculator() }

        @JvmStatic
        fun getInstance(): ForegroundCalculator = shared
    }
}
