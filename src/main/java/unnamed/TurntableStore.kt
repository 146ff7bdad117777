/*
 * Persists the wheel, token, redeem and activity state in one MMKV instance, opened lazily with
 * the ID from getAppId(). Every key comes from StringDecoder2 when the object initializes. The
 * shown flag and the daily count get today's date appended, so they fall back to their defaults
 * once the date changes. Times come from TimeTracker, and writes of the current time are skipped
 * while TimeTracker reports the time as unreliable. Activity IDs are kept as a string set, each
 * with a delay stored under its own per-ID key, and the set operations are synchronized on the
 * object.
 */
package unnamed

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object TurntableStore {
    private val showedKey = StringDecoder2.decrypt("")
    private val firstOpenKey = StringDecoder2.decrypt("")
    private val lastActiveKey = StringDecoder2.decrypt("")
    private val dailyCountKey = StringDecoder2.decrypt("")
    private val permissionKey = StringDecoder2.decrypt("")
    private val grantKey = StringDecoder2.decrypt("")
    private val tokensKey = StringDecoder2.decrypt("")
    private val installTimeKey = StringDecoder2.decrypt("")
    private val redeemCountKey = StringDecoder2.decrypt("")
    private val activitySetKey = StringDecoder2.decrypt("")
    private val cacheKey = StringDecoder2.decrypt("")
    private val backupKey = StringDecoder2.decrypt("")
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(StringDecoder2.decrypt(""))

    /**
     * When the time is reliable and no install time is stored, returns the current time instead of
     * -1, without saving it.
     */
    fun getInstallTime(): Long {
        return if (TimeTracker.isTimeReliable()) {
            getStorage().getLong(installTimeKey, TimeTracker.getCurrentTime())
        } else {
            getStorage().getLong(installTimeKey, -1L)
        }
    }

    /**
     * Builds year-month-day in the stored time zone with no zero padding. Calendar.MONTH is
     * zero-based, so MONTH 0 and day 7 give year-1-7.
     */
    fun getDateString(): String {
        val calendar = GregorianCalendar.getInstance(TimeTracker.getStoredTimeZone(), Locale.US)
        calendar.timeInMillis = TimeTracker.getCurrentTime()
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * Reads appId, which is initialized further down in the object, but only on the first
     * getStorage() call, after initialization has finished.
     */
    private val storageLazy: Lazy<MMKV> = lazy { MMKV.mmkvWithID(getAppId()) }

    private val appId = StringDecoder2.decrypt("")

    @JvmStatic
    fun getAppId(): String {
        return appId
    }

    /**
     * A value written under this key is seen only on the same date in the stored time zone.
     */
    private fun dailyKey(key: String): String {
        return "${key}_${getDateString()}"
    }

    private fun getStorage(): MMKV = storageLazy.value

    fun isPermissionGranted(): Boolean = getStorage().getBoolean(permissionKey, false)

    /**
     * grantKey has no date suffix, so this value stays until setGrantDaily changes it.
     */
    fun hasGrantedToday(): Boolean = getStorage().getBoolean(grantKey, false)

    fun getDailyCount(): Int = getStorage().getInt(dailyKey(dailyCountKey), 0)

    fun setGrantDaily(isGrant: Boolean) {
        getStorage().putBoolean(grantKey, isGrant)
    }

    @SuppressLint("SimpleDateFormat")
    fun setShowed(isShowed: Boolean) {
        getStorage().putBoolean(dailyKey(showedKey), isShowed)
    }

    fun incrementDailyCount() {
        setDailyCount(getDailyCount() + 1)
    }

    @Synchronized
    fun getDelayTime(activityId: Long): Long {
        return getStorage().getLong(StringDecoder2.decrypt("") + activityId, 0L)
    }

    /**
     * Stored as text with Double.toString and parsed back by getTokens.
     */
    fun setTokens(tokens: Double) {
        getStorage().putString(tokensKey, tokens.toString())
    }

    fun setPermissionGranted(isGrant: Boolean) {
        getStorage().putBoolean(permissionKey, isGrant)
    }

    fun setDailyCount(frequency: Int) {
        getStorage().putInt(dailyKey(dailyCountKey), frequency)
    }

    fun addTokens(tokens: Double) {
        setTokens(getTokens() + tokens)
    }

    fun getTokens(): Double {
        val tokenStr = getStorage().getString(tokensKey, "")
        return if (tokenStr.isNullOrBlank()) 0.0 else tokenStr.toDouble()
    }

    fun setRedeemState(redeemId: Number, state: Int) {
        getStorage().putInt(StringDecoder2.decrypt("") + redeemId, state)
    }

    fun setRedeemCount(count: Int) {
        getStorage().putInt(redeemCountKey, count)
    }

    /**
     * -1 means no state has been stored for this ID.
     */
    fun getRedeemState(redeemId: Number): Int {
        return getStorage().getInt(StringDecoder2.decrypt("") + redeemId, -1)
    }

    /**
     * True only after setShowed(true) on the current date.
     */
    fun isTodayDone(): Boolean = getStorage().getBoolean(dailyKey(showedKey), false)

    fun markFirstOpen() {
        if (!TimeTracker.isTimeReliable()) return
        // Keeps the first value written: once anything other than -1 is stored, this returns
        // early.
        if (getStorage().getLong(firstOpenKey, -1L) != -1L) return
        getStorage().putLong(firstOpenKey, TimeTracker.getCurrentTime())
    }

    fun saveInstallTimeIfAbsent(time: Long) {
        // Writes only while nothing is stored, so the first saved time is kept.
        if (getStorage().getLong(installTimeKey, -1L) == -1L) {
            getStorage().putLong(installTimeKey, time)
        }
    }

    fun recordLastActive() {
        if (!TimeTracker.isTimeReliable()) return
        getStorage().putLong(lastActiveKey, TimeTracker.getCurrentTime())
    }

    /**
     * Returns true and stores the delay only for a new ID. A known ID keeps its old delay and
     * returns false.
     */
    @Synchronized
    fun addActivity(activityId: Long, delayTime: Long): Boolean {
        // The set is changed and written back. synchronized stops another add or remove from
        // interleaving between this read and the write.
        val activitySet = getStorage().getStringSet(activitySetKey, null) ?: HashSet()
        if (!activitySet.contains(activityId.toString())) {
            activitySet.add(activityId.toString())
            getStorage().putStringSet(activitySetKey, activitySet)
            getStorage().putLong(StringDecoder2.decrypt("") + activityId, delayTime)
            return true
        }
        return false
    }

    /**
     * Returns false for an unknown ID. Otherwise it drops the ID from the set and deletes its
     * delay.
     */
    @Synchronized
    fun removeActivity(activityId: Long): Boolean {
        val activitySet = getStorage().getStringSet(activitySetKey, null) ?: HashSet()
        if (!activitySet.contains(activityId.toString())) return false
        activitySet.remove(activityId.toString())
        getStorage().putStringSet(activitySetKey, activitySet)
        getStorage().remove(StringDecoder2.decrypt("") + activityId)
        return true
    }

    fun getRedeemCount(): Int = getStorage().getInt(redeemCountKey, 0)

    @Synchronized
    fun hasActivity(activityId: Long): Boolean {
        val activitySet = getStorage().getStringSet(activitySetKey, null) ?: HashSet()
        return activitySet.contains(activityId.toString())
    }
}
