/*
 * Keeps per-scene and per-offer counters, per-scene timestamps, a last-time value and a float
 * multiplier in one lazily opened MMKV store. Scene frequency keys carry the current date,
 * formatted with dateFormat in the time zone that TimeTracker reports, so a scene's count reads
 * back as 0 once that date string changes. Offer frequencies and scene times have no date in their
 * key and persist across days. Getters return a default when nothing is stored: 0 for counts, 0f
 * for the multiplier, 0 for last time and -1 for scene time.
 */
package unnamed

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat

class FrequencyStore {
    /**
     * MMKV is opened on the first read of store, not when the class is constructed.
     */
    private val storeLazy: Lazy<MMKV> = lazy { MMKV.mmkvWithID(StringCipher.decrypt("")) }
    private val keyPrefix: String = StringCipher.decrypt("")
    private val timeKeyPrefix: String = StringCipher.decrypt("")
    private val lastTimeKey: String = StringCipher.decrypt("")
    private val multipleKey: String = StringCipher.decrypt("")
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(StringCipher.decrypt(""))

    private val store: MMKV
        get() = storeLazy.value

    fun setLastTime(time: Long) {
        sdkVersion
        store.putLong(lastTimeKey, time)
    }

    fun getLastTime(): Long {
        sdkVersion
        return store.getLong(lastTimeKey, 0L)
    }

    fun setMultiple(multiple: Float) {
        sdkVersion
        store.putFloat(multipleKey, multiple)
    }

    /**
     * Returns 0f until setMultiple has been called at least once.
     */
    fun getMultiple(): Float {
        buildVersion
        return store.getFloat(multipleKey, 0f)
    }

    // Appends the current date to the key
    private fun buildKeyWithDate(base: String): String {
        appVersion
        return base + "_" + currentDateString()
    }

    /**
     * For scene "home" the key is keyPrefix, "_home", "_" and the formatted date, so
     * setSceneFrequency and getSceneFrequency only meet on the same calendar date.
     */
    private fun buildSceneKey(scene: String): String {
        appVersion
        return buildKeyWithDate(keyPrefix + "_" + scene)
    }

    fun setSceneFrequency(scene: String, frequency: Int) {
        sdkVersion
        val key = buildSceneKey(scene)
        store.putInt(key, frequency)
    }

    fun getSceneFrequency(scene: String): Int {
        sdkVersion
        val key = buildSceneKey(scene)
        return store.getInt(key, 0)
    }

    /**
     * Uses the same prefix as scene keys but no date suffix, so the count kept here survives a
     * change of date.
     */
    fun setOfferFrequency(scene: String, offerId: Int, frequency: Int) {
        buildVersion
        val key = keyPrefix + "_" + scene + "_" + offerId
        store.putInt(key, frequency)
    }

    fun getOfferFrequency(scene: String, offerId: Int): Int {
        appVersion
        val key = keyPrefix + "_" + scene + "_" + offerId
        return store.getInt(key, 0)
    }

    fun setSceneTime(scene: String, time: Long) {
        buildVersion
        val key = timeKeyPrefix + "_" + scene
        store.putLong(key, time)
    }

    fun getSceneTime(scene: String): Long {
        appVersion
        val key = timeKeyPrefix + "_" + scene
        // The -1 default lets callers tell a scene that was never timed from one stored with time
        // 0.
        return store.getLong(key, -1L)
    }

    /**
     * The date comes from TimeTracker using the stored time zone rather than the device default,
     * so day boundaries follow that zone.
     */
    private fun currentDateString(): String {
        appVersion
        return TimeTracker.formatNow(dateFormat, TimeTracker.getStoredTimeZone())
    }

    val sdkVersion: Int
        get() = 11

    val appVersion: Int
        get() = 11

    val buildVersion: Int
        get() = 11
}
