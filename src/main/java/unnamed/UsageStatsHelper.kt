/*
 * Checks through AppOpsManager whether this app's UID may read usage stats, and reads the last 24
 * hours of per-app usage from UsageStatsManager. Both methods get the context from MainApp and
 * return false or an empty list when the system service is unavailable.
 */
package unnamed

import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.callevex.app.MainApp

/**
 * Usage-access (PACKAGE_USAGE_STATS) check and the recent usage stats of the installed apps.
 */
object UsageStatsHelper {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private const val DAY_MS = 24L * 60 * 60 * 1000

    @JvmStatic
    val instance: UsageStatsHelper get() = this

    /** True when the user granted this app usage access. */
    @JvmStatic
    fun hasUsageAccess(): Boolean {
        val context: Context = MainApp.getInstance()
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        // From Android 10 the unsafe… name is used, and older versions have only checkOpNoThrow.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        // Only MODE_ALLOWED counts. MODE_DEFAULT, which defers to the permission, reads as no
        // access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun hasPermission(): Boolean = hasUsageAccess()

    /** Usage stats of the last day, most recently used first. */
    fun getUsageStats(): List<UsageStats> {
        val context: Context = MainApp.getInstance()
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return emptyList()
        val now = System.currentTimeMillis()
        // A null result is treated the same as no stats, giving an empty list.
        val stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY_MS, now) ?: return emptyList()
        return stats.sortedByDescending { it.lastTimeUsed }
    }
}
