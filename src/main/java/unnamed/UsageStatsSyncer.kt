/*
 * Refreshes cached offer records with install and foreground-usage data and logs changed records
 * through a tagged logger. Syncs run from foreground ticks at most once per 600000 ms, or on
 * demand through submitApps, which posts the sync to ForegroundMonitor. Both paths stamp
 * lastSyncTime, so an on-demand sync also delays the next tick-driven one.
 */
package unnamed

import android.app.usage.UsageStats
import android.text.TextUtils

object UsageStatsSyncer : ForegroundMonitor.ForegroundListener {

    private val logTag = StringCipher.decrypt("")
    private var lastSyncTime = 0L

    init {
        ForegroundMonitor.addGlobalObserver(this)
    }

    private fun saveRecord(record: OfferRecord) {
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .addNumber(record.offerId)
            .addAmount(record.installDay)
            .addString(StringCipher.decrypt(""), record.installer)
            .addNumeric(StringCipher.decrypt(""), record.foregroundMinute)
            .addString(StringCipher.decrypt(""), record.adType)
            .finish()
    }

    /**
     * Returns launch count and foreground minutes; the launch count is always 0, and null stats
     * give 0 to 0. Minutes use integer division: 150000 ms gives 2, and adding 90 stored seconds
     * makes 240000 ms, giving 4.
     */
    private fun computeForegroundMinutes(
        offerId: Int,
        stats: UsageStats?,
        pkg: String
    ): Pair<Int, Long> {
        if (stats == null) return 0 to 0L

        var totalMs = stats.totalTimeInForeground

        // When the flag is on, the offer's stored seconds are added to the foreground time
        if (LogUtil.isLoggable()) {
            totalMs += OfferPrefs.getOfferSeconds(offerId) * 1000
        }

        val minutes = totalMs / 60_000L

        LogUtil.logDebug(StringCipher.decrypt(""), "$logTag $pkg" + StringCipher.decrypt("") + stats.totalTimeInForeground + StringCipher.decrypt("") + minutes + StringCipher.decrypt(""))

        return 0 to minutes
    }

    private fun syncAppList(apps: List<OfferViewState>) {
        if (apps.isNotEmpty()) {
            val installed = mutableListOf<OfferViewState>()
            for (app in apps) {
                // Only entries whose offer record is marked read are considered, and the cached
                // copy must be read too.
                if (app.offerRecord.isRead) installed.add(app)
            }
            for (item in installed) {
                val record = RecordCache.findById(item.offerRecord.offerId) ?: continue
                if (!record.isRead) continue
                val pkg = InstallInfoHelper.getInstallerPackage(record.pkgName)
                val days = record.getTimestamp()
                val installTime = record.count
                var launchCount = record.launchCount
                var bgMinutes = record.foregroundMinute
                // Without granted usage access, the stored launch count and minutes are kept, so
                // they cause no change.
                if (item.granted) {
                    val result = computeForegroundMinutes(record.offerId, item.usageStats, record.pkgName)
                    launchCount = result.first
                    bgMinutes = result.second.toInt()
                }
                // A difference in install day, installer, timestamp, launch count or minutes marks
                // the record as changed.
                if (record.installDay != installTime ||
                    !TextUtils.equals(record.installer, pkg) ||
                    record.installTime != days ||
                    record.launchCount != launchCount ||
                    record.foregroundMinute != bgMinutes
                ) {
                    // installDay is recomputed from installTime only when the timestamp is newer.
                    if (days > record.installTime) {
                        record.installDay = InstallInfoHelper.calculateDaysSince(record.installTime)
                    }
                    record.launchCount = launchCount
                    record.foregroundMinute = bgMinutes
                    LogUtil.logDebug(StringCipher.decrypt(""), logTag + StringCipher.decrypt("") + record)
                    saveRecord(record)
                } else {
                    LogUtil.logDebug(StringCipher.decrypt(""), logTag + StringCipher.decrypt("") + record)
                }
                // The cache is updated on both branches, whether or not the record was logged.
                RecordCache.update(record)
            }
        }
        // Set even for an empty list, restarting the interval.
        lastSyncTime = System.currentTimeMillis()
    }

    private fun syncAppListStatic(apps: List<OfferViewState>) = syncAppList(apps)

    override fun onForegroundTick(isForeground: Boolean) {
        val now = System.currentTimeMillis()
        if (now - lastSyncTime < 600000L) return
        lastSyncTime = now
        syncAppList(Factory.getEntries())
    }

    fun submitApps(myapp: List<OfferViewState>): Boolean {
        return ForegroundMonitor.post { syncAppListStatic(myapp) }
    }
}
