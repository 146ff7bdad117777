/*
 * Keeps a network-based wall clock for the app and counts days since the first moment a reliable
 * time was available. A sync point (network time plus elapsedRealtime at capture) is saved in MMKV
 * and extrapolated with the monotonic clock when the mode object (from AppCore) is not synced, and
 * dropped at startup if it predates the current boot. Network and mode callbacks re-sync, record
 * the first-run time once, and notify weakly held observers on TaskScheduler2. When logging is
 * enabled, a stored flag can switch everything to system time and zone, and timeOffset shifts
 * returned times.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.SystemClock
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

object TimeTracker : NetworkChangeListener, ProgressListener {

    @JvmField
    val prefixKey: String = StringCipher.decrypt("")

    private val offsetKey: String = StringCipher.decrypt("")
    private val syncTimeKey: String = StringCipher.decrypt("")
    private val bootTimeKey: String = StringCipher.decrypt("")
    private val timeZoneKey: String = StringCipher.decrypt("")
    private val uptimeKey: String = StringCipher.decrypt("")
    private val useSysTimeKey: String = StringCipher.decrypt("")
    private val logTag: String = StringCipher.decrypt("")

    private val utcZoneLazy: TimeZone by lazy {
        TimeZone.getTimeZone(StringCipher.decrypt(""))
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(StringCipher.decrypt(""))

    private val prefsLazy: MMKV by lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }

    /**
     * Sentinel -1 means no sync point; isSynced needs both this and elapsedAtSync above zero.
     */
    private var networkTime: Long = -1L
    private var elapsedAtSync: Long = -1L

    /**
     * Added to getCurrentTime results only while LogUtil.isLoggable() is true.
     */
    var timeOffset: Long = 0L
    private var bootRecorded: Boolean = false
    /**
     * Set once the mode reports synced, so later getCurrentTime and isTimeReliable calls stop
     * re-reading the mode's time.
     */
    private var timeSynced: Boolean = false
    /**
     * One-shot log flags; each is reset whenever the system-time override is off, so the message
     * logs again on the next switch.
     */
    private var sysTimeLogged: Boolean = false
    private var networkLogged: Boolean = false

    /**
     * Weak references, so observers that are never removed can be collected; cleared entries stay
     * in the list and are skipped when notifying.
     */
    private val observers: MutableList<WeakReference<TimeChangeObserver>>

    interface TimeChangeObserver {
        fun onTimeChanged()
    }

    init {
        getStoredTimeZone()

        // Restore the last saved sync point so time can be extrapolated before a new sync arrives.
        networkTime = getPrefs().getLong(syncTimeKey, networkTime)
        elapsedAtSync = getPrefs().getLong(bootTimeKey, elapsedAtSync)

        val baseElapsed = SystemClock.elapsedRealtime()
        val logBuffer = StringBuilder()

        if (LogUtil.isLoggable()) {
            logBuffer.append(
                StringCipher.decrypt("") +
                    formatInZone(dateFormat, networkTime, getUtcZone(), getUtcZone()) +
                    StringCipher.decrypt("") + elapsedAtSync +
                    StringCipher.decrypt("") + baseElapsed
            )
        }

        // A sync point whose elapsed time lies ahead of the current one was saved before a reboot
        var extraTimeCheck = networkTime > 0
        extraTimeCheck = extraTimeCheck && elapsedAtSync >= baseElapsed

        if (extraTimeCheck) {
            networkTime = -1L
            elapsedAtSync = -1L

            getPrefs().remove(syncTimeKey)
            getPrefs().remove(bootTimeKey)

            if (LogUtil.isLoggable()) {
                logBuffer.append(StringCipher.decrypt(""))
            }
        }

        if (LogUtil.isLoggable()) {
            LogUtil.logDebug(logTag, logBuffer.toString())
            // The extrapolated time is logged only when the restored sync point was kept.
            if (!extraTimeCheck) {
                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") + formatTime(currentNetworkTime())
                )
            }
        }

        // Runs before registration so a restored sync point can set the first-run time
        // immediately.
        recordBootTime()

        NetworkUtils.registerListener(this)
        AppCore.getInstance().getMode().addListener(this)

        observers = mutableListOf()
    }

    /**
     * Holds the getNowTime value saved by recordBootTime, or 0 if none was saved yet.
     */
    val bootTime: Long
        get() = getPrefs().getLong(uptimeKey, 0L)

    var isUseSysTime: Boolean
        get() = loadUseSysTime()
        set(value) = saveUseSysTime(value)

    fun addObserver(observer: TimeChangeObserver, callBackNow: Boolean = false) {
        // Duplicates are detected by comparing referents, so adding the same observer twice keeps
        // one entry and skips the callback.
        val existing = observers.find { it.get() == observer }
        if (existing == null) {
            observers.add(WeakReference(observer))
            if (callBackNow) {
                // The immediate callback is posted, and notifyObserver drops it unless time is
                // reliable.
                TaskScheduler2.execute { notifyObserver(observer) }
            }
        }
    }

    fun removeObserver(observer: TimeChangeObserver) {
        val existing = observers.find { it.get() == observer }
        if (existing != null) {
            observers.remove(existing)
        }
    }

    private fun notifyObserver(observer: TimeChangeObserver) {
        if (isTimeReliable()) {
            observer.onTimeChanged()
        }
    }

    private fun recordBootTime() {
        // Nothing is saved until a trustworthy time exists, so the stored value is never a raw
        // device clock unless the override is on.
        if (!isTimeReliable()) return
        if (bootRecorded) return

        // A value already in MMKV wins, so this keeps the first reliable time across restarts and
        // only sets the in-memory flag.
        val stored = bootTime
        if (stored <= 0) {
            val now = getNowTime()
            getPrefs().putLong(uptimeKey, now)

            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") + formatTimeLocal(now) + StringCipher.decrypt("")
                )
            }
            bootRecorded = true
        } else {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") + formatTimeLocal(stored) + StringCipher.decrypt("")
                )
            }
            bootRecorded = true
        }
    }

    private fun currentNetworkTime(): Long {
        if (isSynced()) {
            // Extrapolates with the monotonic clock, e.g. synced at 1,000,000 with elapsed 5,000
            // and now elapsed 8,000 gives 1,003,000.
            return networkTime + (SystemClock.elapsedRealtime() - elapsedAtSync)
        }
        return 0L
    }

    private fun syncNetworkTime() {
        if (AppCore.getInstance().getMode().isSynced()) {
            timeSynced = true
            networkTime = AppCore.getInstance().getMode().getCurrentTime()
            elapsedAtSync = SystemClock.elapsedRealtime()

            // Persisted so the next process start can extrapolate without waiting for a new sync.
            getPrefs().putLong(syncTimeKey, networkTime)
            getPrefs().putLong(bootTimeKey, elapsedAtSync)

            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") +
                        formatInZone(dateFormat, networkTime, getUtcZone(), getUtcZone()) +
                        StringCipher.decrypt("") + elapsedAtSync
                )
            }
        }
    }

    fun getDayCount(): Int {
        recordBootTime()

        // Counts whole 24-hour spans plus one, e.g. now 1.5 days after the stored time gives 1 + 1
        // = 2; earlier or equal now gives 1.
        val bootTime = bootTime
        if (bootTime > 0) {
            val now = getNowTime()
            if (now <= bootTime) return 1

            val days = ((now - bootTime) / 86400000L).toInt() + 1
            return max(days, 1)
        }
        return 1
    }

    fun getDayCountCeil(): Int {
        recordBootTime()

        val bootTime = bootTime
        if (bootTime > 0) {
            val now = getNowTime()
            // Moves the stored time to the start of the following calendar day in the stored zone,
            // so day 2 begins at the first midnight.
            val boot = TimeTracker.shiftToDayStart(bootTime, 1, getStoredTimeZone())
            if (now > boot) {
                val diff = now - boot
                // Rounds up partial days then adds one, e.g. stored 10:00 on day 1, now 08:00 on
                // day 2: diff 8 h gives 0 + 1 + 1 = 2.
                val days = (diff / 86400000L + if ((diff % 86400000L != 0L)) 1 else 0) + 1L
                return max(days.toInt(), 1)
            }
        }
        return 1
    }

    fun formatTime(time: Long): String {
        try {
            // Non-positive values are returned as plain numbers; exceptions from formatting yield
            // an empty string.
            if (time <= 0) return time.toString()
            return formatInZone(dateFormat, time, getDeviceTimeZone(), getDeviceTimeZone())
        } catch (e: Exception) {
            return ""
        }
    }

    fun formatTimeLocal(
        time: Long
    ): String {
        try {
            if (time <= 0) {
                return time.toString()
            }
            // Uses the stored zone instead of the device zone, which is UTC unless the override is
            // active.
            return formatInZone(dateFormat, time, getStoredTimeZone(), getStoredTimeZone())
        } catch (e: Exception) {
            return ""
        }
    }

    fun shiftToDayStart(
        now: Long,
        addDay: Int,
        timeZone: TimeZone
    ): Long {
        // Subtracts the hour, minute and second in the given zone, e.g. 13:45:30 with addDay 1
        // lands at the next midnight to second precision.
        val cal = Calendar.getInstance(timeZone)
        cal.timeInMillis = now

        val shift = addDay * 86400000L

        val hour = cal.get(Calendar.HOUR_OF_DAY) * 3600000L
        val minute = cal.get(Calendar.MINUTE) * 60000L
        val second = cal.get(Calendar.SECOND) * 1000L

        return now + shift - hour - minute - second
    }

    override fun onProgress(progress: Long) {
        if (LogUtil.isLoggable()) {
            LogUtil.logDebug(
                logTag,
                StringCipher.decrypt("") + formatInZone(
                    dateFormat,
                    AppCore.getInstance().getMode().getCurrentTime(),
                    getUtcZone(),
                    getUtcZone()
                )
            )
        }

        // Order matters: the first-run time is tried, then the sync point is captured, then
        // observers are notified off this thread.
        recordBootTime()
        syncNetworkTime()
        postNotifyObservers()
    }

    override fun onResult(connected: Boolean, type: String?) {
        if (LogUtil.isLoggable()) {
            LogUtil.logDebug(logTag, StringCipher.decrypt(""))
        }
        // Connectivity changes only retry recording the first-run time.
        recordBootTime()
    }

    fun formatDuration(seconds: Long): String {
        var remain = seconds
        // Days are split off only above 86,400 seconds, e.g. 90,061 gives 1 day, then 1 h, 1 min,
        // 1 s; each field below 10 gets a padding prefix.
        val days = if (remain > 86400) remain / 86400 else 0L
        remain -= days * 86400
        val hours = remain / 3600
        remain -= hours * 3600
        val minutes = remain / 60
        val secs = remain - minutes * 60

        val sb = StringBuilder()
        if (days > 0) sb.append(days).append('D').append(' ')
        if (hours < 10) sb.append(StringCipher.decrypt(""))
        sb.append(hours).append(':')
        if (minutes < 10) sb.append(StringCipher.decrypt(""))
        sb.append(minutes).append(':')
        if (secs < 10) sb.append(StringCipher.decrypt(""))
        sb.append(secs)
        return sb.toString()
    }

    fun formatNow(
        format: SimpleDateFormat,
        targetTimeZone: TimeZone
    ): String {
        return formatInZone(format, getCurrentTime(), getDeviceTimeZone(), targetTimeZone)
    }

    fun formatInZone(
        format: SimpleDateFormat,
        sourceTimeMillis: Long,
        sourceTimeZone: TimeZone,
        targetTimeZone: TimeZone
    ): String {
        // The calendar is built in targetTimeZone and set on the format, so output is in that
        // zone.
        val src = GregorianCalendar.getInstance(targetTimeZone, Locale.US)
        src.timeInMillis = sourceTimeMillis
        format.calendar = src

        return format.format(src.time)
    }

    fun getCurrentTime(): Long {
        var currentOffset = 0L
        if (LogUtil.isLoggable()) currentOffset = timeOffset

        // The system-clock override applies only when logging is enabled and the stored flag is
        // set.
        if (LogUtil.isLoggable() && isUseSysTime) {
            val sysMillis = System.currentTimeMillis()

            if (!sysTimeLogged) {
                sysTimeLogged = true

                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") + sysMillis + "(" + formatTime(sysMillis) + ")"
                )
            }
            return sysMillis
        } else {
            sysTimeLogged = false
            if (!timeSynced) {
                syncNetworkTime()
            }
        }

        // Preference: live mode time, then the extrapolated sync point, then mode time even if
        // unsynced.
        if (AppCore.getInstance().getMode().isSynced()) {
            return AppCore.getInstance().getMode().getCurrentTime() + currentOffset
        } else if (isSynced()) {
            return currentNetworkTime() + currentOffset
        }
        return AppCore.getInstance().getMode().getCurrentTime() + currentOffset
    }

    fun getNowTime(): Long {
        return getCurrentTime()
    }

    fun isTimeReliable(): Boolean {
        // With the override on, system time counts as reliable without any network sync.
        if (LogUtil.isLoggable() && isUseSysTime) {
            if (!networkLogged) {
                networkLogged = true

                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("")
                )
            }
            return true
        } else {
            networkLogged = false
        }

        if (!timeSynced) syncNetworkTime()

        var available = AppCore.getInstance().getMode().isSynced()
        // Returns true from the function when the mode is synced or a stored sync point is valid;
        // otherwise falls through with false.
        available = available.also { value ->
            if (value) return true else if (isSynced()) {
                return true
            }
        }
        return available
    }

    private fun getUtcZone(): TimeZone {
        return utcZoneLazy
    }

    private fun loadUseSysTime(): Boolean {
        return getPrefs().getBoolean(useSysTimeKey, false)
    }

    private fun saveUseSysTime(useSysTime: Boolean) {
        getPrefs().putBoolean(useSysTimeKey, useSysTime)
    }

    private fun postNotifyObservers() {
        TaskScheduler2.execute { notifyObservers() }
    }

    private fun notifyObservers() {
        // Checked once per batch, so no observer is called while time is unreliable.
        if (!isTimeReliable()) return

        observers.forEach { observerRef ->
            val observer = observerRef.get()
            observer?.onTimeChanged()
        }
    }

    fun getDeviceTimeZone(): TimeZone {
        // Outside the override, formatting uses UTC.
        if (LogUtil.isLoggable() && isUseSysTime) {
            val sysTimeZone = Calendar.getInstance().timeZone
            return sysTimeZone
        }
        return getUtcZone()
    }

    fun getStoredTimeZone(): TimeZone {
        if (LogUtil.isLoggable() && isUseSysTime) {
            val sysTimeZone = Calendar.getInstance().timeZone
            return sysTimeZone
        }

        val storedId = getPrefs().getString(timeZoneKey, "")
        // On the first call with nothing stored, the current default zone's id is saved for later
        // calls.
        if (storedId.isNullOrEmpty()) {
            val tz = TimeZone.getDefault()
            val id = tz.id

            getPrefs().putString(timeZoneKey, id)

            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    logTag,
                    StringCipher.decrypt("") + id + StringCipher.decrypt("") + tz.getDisplayName(
                        false,
                        TimeZone.SHORT
                    ) + ")"
                )
            }
        }

        return TimeZone.getTimeZone(storedId)
    }

    private fun isSynced(): Boolean {
        return (networkTime > 0) && (elapsedAtSync > 0)
    }

    private fun getPrefs(): MMKV {
        return prefsLazy
    }
}
