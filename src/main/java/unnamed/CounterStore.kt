/*
 * Keeps counters and timestamps in one MMKV instance that opens lazily on first use. Keys are
 * built from decrypted pieces plus a position and, for counters, a state. All-time and per-day
 * counts live under separate keys, the daily ones ending in a date from todayDate, so a caller
 * that wants both must increment both.
 */
package unnamed

import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

object CounterStore {

    // 统一数据存储
    private val mmkvLazy by lazy { MMKV.mmkvWithID(StringDecoder2.decrypt("")) }

    private val store: MMKV
        get() = mmkvLazy

    /**
     * 增加某个位置的某种状态的数量
     *
     * @param pos 增加数量的位置
     * @param state 增加数量的状态
     */
    fun addCount(pos: String, state: Int, add: Long = 1) {
        // The new value is the stored value plus add; a missing key reads as 0, so a first call
        // with the default add of 1 stores 1.
        val key = StringDecoder2.decrypt("") + pos + StringDecoder2.decrypt("") + state
        val count = getCount(pos, state)
        store.putLong(key, count + add)
    }

    /**
     * 获取某个位置的某种状态的数量
     *
     * @param pos 增加数量的位置
     * @param state 增加数量的状态
     */
    fun getCount(pos: String, state: Int): Long {
        val key = StringDecoder2.decrypt("") + pos + StringDecoder2.decrypt("") + state
        return store.getLong(key, 0L)
    }

    /**
     * 获取某个位置的某种状态的数量(按天获取)
     *
     * @param pos 增加数量的位置
     * @param state 增加数量的状态
     */
    fun getDailyCount(pos: String, state: Int, day: String = todayDate()): Long {
        // This uses the same key as the all-time count with "_" and the day appended, so it never
        // reads the total.
        val key = StringDecoder2.decrypt("") + pos + StringDecoder2.decrypt("") + state + "_$day"
        return store.getLong(key, 0L)
    }

    /**
     * 设置位置的时间戳
     */
    fun setTimestamp(pos: String, time: Long) {
        // The key uses only pos, so one position holds one timestamp; getTimestamp reads the same
        // key and returns 0 when it was never set.
        val key = StringDecoder2.decrypt("") + pos
        store.putLong(key, time)
    }

    /**
     * 增加位置某种状态的数量(按天)
     */
    fun addDailyCount(pos: String, state: Int, add: Long = 1, day: String = todayDate()) {
        // A caller that passes its own day must use todayDate's format to reach the same key that
        // getDailyCount reads by default.
        val key = StringDecoder2.decrypt("") + pos + StringDecoder2.decrypt("") + state + "_$day"
        val count = getDailyCount(pos, state, day)
        store.putLong(key, count + add)
    }

    /**
     * 获取当前日期
     */
    fun todayDate(): String {
        val calendar = GregorianCalendar.getInstance(Locale.US)
        calendar.timeInMillis = System.currentTimeMillis()
        // Calendar months start at zero, so 1 is added, and no field is zero-padded: the fifth day
        // of the third month gives "year-3-5".
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * 获取某个位置的时间戳
     *
     * @param pos 位置
     */
    fun getTimestamp(pos: String): Long {
        val key = StringDecoder2.decrypt("") + pos
        return store.getLong(key, 0L)
    }
}
