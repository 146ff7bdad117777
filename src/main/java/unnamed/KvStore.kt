/*
 * Process-wide singleton that keeps flags, counters and an amount in a lazily opened MMKV
 * instance, plus one url held only in memory. Every key name and the date pattern are decoded
 * through StringCipher when the object is first touched. The MMKV instance opens on the first read
 * or write, so MMKV must be initialized before any accessor runs. Getters return false, 0 or 0.0
 * for keys never written. The daily counter key has today's date appended, so each new day reads 0
 * without old entries being cleared.
 */
package unnamed

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat

/**
 * 键值存储
 */
object KvStore  {

    /**
     * 内存中的url
     */
    private var url : String?= null
    /**
     * MMKV实例
     */
    private val mmkvLazy = lazy { MMKV.mmkvWithID(StringCipher.decrypt("")) }
    /**
     * 存储
     */
    private val store  :  MMKV
        get() = mmkvLazy.value
    /**
     * If two of these decode to the same string, their getters and setters share one stored entry.
     */
    private val countKey = StringCipher.decrypt("")
    private val showedFlagKey = StringCipher.decrypt("")
    private val clickChannelKey = StringCipher.decrypt("")
    private val receiveFlagKey = StringCipher.decrypt("")
    private val rewardFlagKey = StringCipher.decrypt("")
    private val progressKey = StringCipher.decrypt("")
    private val dailyCountKey = StringCipher.decrypt("")
    private val shareKey = StringCipher.decrypt("")
    private val amountKey = StringCipher.decrypt("")
    private val rewardCountKey = StringCipher.decrypt("")
    private val activateFlagKey = StringCipher.decrypt("")
    private val shareCountKey = StringCipher.decrypt("")
    private val syncedCountKey = StringCipher.decrypt("")

    /**
     * 未使用的KEY
     */
    private val unusedKey = StringCipher.decrypt("")

    /**
     * The pattern decides which day a daily key belongs to, applied in the time zone TimeTracker
     * has stored.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(StringCipher.decrypt(""))
    /**
     * 当天日期
     */
    private fun todayString() : String = TimeTracker.formatNow(dateFormat, TimeTracker.getStoredTimeZone())

    /**
     *  按日KEY的基础
     */
   private val dailyBaseKey = StringCipher.decrypt("")

    /**
     * 按日期构建KEY
     */
    private fun dailyKey(BASE_KEY: String) = BASE_KEY + "_" + todayString()

    /**
     * 是否点击渠道
     */
    val isClickChannel: Boolean
        get() = store.getBoolean(clickChannelKey, false)

    /**
     * 数量
     */
    val shareCount: Int
        get() = store.getInt(countKey, 0)

    /**
     * 金额
     */
    val amount: Double
        get() {
            // The amount is kept as Double.toString text, e.g. 12.5 is stored as "12.5" and read
            // back as 12.5; a missing or empty value yields 0.0, while other unparseable text
            // throws NumberFormatException.
            val storedString = store.getString(amountKey, null)
            return if (storedString == null || storedString.isEmpty()) {
                0.0
            } else {
                storedString.toDouble()
            }
        }

    /**
     * 进度
     */
    val clickCount: Int
        get() = store.getInt(progressKey, 0)

    /**
     * 是否已显示
     */
    val isShowed: Boolean
        get() = store.getBoolean(showedFlagKey, false)
    /**
     * 分享数量
     */
    val countValue: Int
        get() = store.getInt(shareCountKey, 0)

    /**
     * Pairs with setShare; note shareCount reads countKey (written by setCount) and countValue
     * reads shareCountKey (written by setShareCount).
     */
    val shareValue: Int
        get() = store.getInt(shareKey, 0)

    val isActivate: Boolean
        get() = store.getBoolean(activateFlagKey, false)

    val isReward: Boolean
        get() = store.getBoolean(rewardFlagKey, false)

    /**
     * Reads dailyCountKey with no date suffix, so this value is independent of getDailyCount.
     */
    val activateCount : Int
        get() = store.getInt(dailyCountKey, 0)

    val isReceive : Boolean
        get() = store.getBoolean(receiveFlagKey, false)

    /**
     * 获取url
     */
    fun getUrl() : String{
        // The url is never persisted: before setUrl is called, or after the process restarts, this
        // returns an empty string.
        return url ?: ""
    }

    /**
     * 奖励数量
     */
    val rewardCount : Int
        get() = store.getInt(rewardCountKey, 0)

    /**
     * 设置进度
     */
    fun setProgress(progress: Int){
        store.putInt(progressKey, progress)
    }

    /**
     * 设置分享数量
     */
    fun setShareCount(count: Int){
        store.putInt(shareCountKey, count)
    }
    /**
     * 设置是否点击渠道
     */
    fun setClickChannel(show: Boolean){
        store.putBoolean(clickChannelKey, show)
    }
    /**
     * 设置是否领取
     */
    fun setReceive(clickChannels: Boolean){
        store.putBoolean(receiveFlagKey, clickChannels)
    }
    /**
     * 设置是否已显示
     */
    fun setShowed(isShowed: Boolean){
        store.putBoolean(showedFlagKey, isShowed)
    }
    /**
     * 设置数量
     */
    fun setCount(count: Int){
        store.putInt(countKey, count)
    }

    fun setShare(count: Int){
        store.putInt(shareKey, count)
    }

    fun setAmount(amount: Double){
        // Zero or negative amounts are ignored, so once a positive amount is stored this setter
        // cannot bring it back to 0.0.
        if (amount <= 0) {
            return
        }
        store.putString(amountKey, amount.toString())
    }

    /**
     * 设置是否奖励
     */
    fun setReward(isReward: Boolean){
        store.putBoolean(rewardFlagKey, isReward)
    }

    /**
     * 设置当日数量
     */
    fun setDailyCount(count: Int){
        // Writes under dailyBaseKey + "_" + today's date, so getDailyCount sees this count only on
        // the same date and reads 0 the next day.
        store.putInt(dailyKey(dailyBaseKey), count)
    }

    /**
     * 设置奖励数量
     */
    fun setRewardCount(count: Int){
        store.putInt(rewardCountKey, count)
    }
    /**
     * 设置url
     */
    fun setUrl(domain: String){
        this.url = domain
    }

    /**
     * 设置激活
     */
    fun setActivate(isActivate: Boolean){
        store.putBoolean(activateFlagKey, isActivate)
    }

    /**
     * 设置激活数量
     */
    fun setActivateCount(count: Int){
        store.putInt(dailyCountKey, count)
    }

    /**
     * 获取当日数量
     */
    fun getDailyCount(): Int {
        return store.getInt(dailyKey(dailyBaseKey), 0)
    }


    /**
     * 已同步的数量
     */
    fun getSyncedCount(): Int {
        return store.getInt(syncedCountKey, 0)
    }

    /**
     * Pairs with getSyncedCount under syncedCountKey.
     */
    fun setSyncedCount(count: Int){
        store.putInt(syncedCountKey, count)
    }

}
