package unnamed

import android.util.Log
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ad logging and keyed show timing for BigoAdManager's frequency control, kept across launches.
 *
 * For a key:
 * - startTiming / recordTiming add a timing mark (count) and keep its time (the reference for the minimum interval);
 * - markShown counts a show for the current day and keeps its time.
 */
object PerfTracker {

    private val store: MMKV by lazy {
        MMKV.mmkvWithID("ad_perf_tracker")
    }

    private fun markCountKey(key: String) = key + "_mark_count"
    private fun markTimeKey(key: String) = key + "_mark_time"
    private fun shownTimeKey(key: String) = key + "_shown_time"
    private fun shownDayKey(key: String) = key + "_shown_day"
    private fun shownCountKey(key: String) = key + "_shown_count"

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    fun isLoggingEnabled(): Boolean = LogUtil.isLoggable()

    fun logDebug(tag: String, msg: String) {
        LogUtil.logDebug(tag, msg)
    }

    fun logWarning(tag: String, msg: String) {
        if (LogUtil.isLoggable()) {
            Log.w(tag, msg)
        }
    }

    /** First timing mark for [key], at the current time. */
    fun startTiming(key: String) {
        recordTiming(key, System.currentTimeMillis())
    }

    /** Adds a timing mark for [key] at [timeMs]. */
    fun recordTiming(key: String, timeMs: Long) {
        store.putLong(markCountKey(key), getCount(key) + 1)
        store.putLong(markTimeKey(key), timeMs)
    }

    /** Counts one show of [key] for today, at [timeMs]. */
    fun markShown(key: String, timeMs: Long) {
        store.putLong(shownCountKey(key), getTotal(key) + 1)
        store.putString(shownDayKey(key), today())
        store.putLong(shownTimeKey(key), timeMs)
    }

    /** Time of the last show of [key] (0 if none). */
    fun getLast(key: String): Long = store.getLong(shownTimeKey(key), 0L)

    /** Number of timing marks of [key] (0 until timing has started). */
    fun getCount(key: String): Long = store.getLong(markCountKey(key), 0L)

    /** Shows of [key] today. */
    fun getTotal(key: String): Long {
        if (store.getString(shownDayKey(key), "") != today()) return 0L
        return store.getLong(shownCountKey(key), 0L)
    }

    /** Time of the latest timing mark of [key] (0 if none). */
    fun getAverage(key: String): Long = store.getLong(markTimeKey(key), 0L)
}
