package unnamed

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import com.callevex.app.MainApp

/**
 * Usage-stats queries of the play-time offer engine (Factory): the usage-access permission,
 * the per-app stats since the offer apps were installed, and one app's stats in a time window.
 */
object ActivityNavigator {

    private fun manager(): UsageStatsManager? =
        MainApp.getInstance().getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager

    fun hasUsageAccess(): Boolean = UsageStatsHelper.hasUsageAccess()

    /** Aggregated stats per package from the earliest install time of the offer apps up to now. */
    fun getStatsSinceInstall(): List<UsageStats> {
        if (!hasUsageAccess()) return emptyList()
        val manager = manager() ?: return emptyList()
        val now = System.currentTimeMillis()
        var begin = now
        for (record in RecordCache.snapshot()) {
            if (record.installTime in 1 until begin) begin = record.installTime
        }
        if (begin >= now) return emptyList()
        return manager.queryAndAggregateUsageStats(begin, now).values.toList()
    }

    /** Aggregated stats of [pkgName] between [begin] and [end], or null when there are none. */
    fun getUsageStat(begin: Long, end: Long, pkgName: String): UsageStats? {
        if (!hasUsageAccess() || end <= begin) return null
        val manager = manager() ?: return null
        return manager.queryAndAggregateUsageStats(begin, end)[pkgName]
    }
}
