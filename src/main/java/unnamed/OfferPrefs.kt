/*
 * Keeps, in one lazily opened MMKV store, the accumulated seconds for each offer, a generated
 * username and the current offer index. An addition reads the stored total, writes back the sum
 * and then notifies Factory. The username is created and saved on its first read when none is
 * stored.
 */
package unnamed

import com.tencent.mmkv.MMKV
import java.util.Random

object OfferPrefs {
    private val extraKey = StringDecoder2.`decrypt`("")
    private val offerKeyPrefix = StringDecoder2.`decrypt`("")
    private val indexKey = StringDecoder2.`decrypt`("")
    private val usernameKey = StringDecoder2.`decrypt`("")

    // 懒加载 MMKV 实例
    private val kvStore: MMKV by lazy {
        MMKV.mmkvWithID(
            StringDecoder2.`decrypt`("")
        )
    }

    /**
     * 记录或增加 Offer 的累计获奖时长（秒）
     */
    fun addOfferSeconds(offerId: Int, second: Long) {
        // Each offer has its own key made of the prefix plus the id. Example: a stored 30 plus a
        // second of 15 writes 45, and a negative second lowers the total.
        val preSecond = getOfferSeconds(offerId)
        kvStore.putLong("$offerKeyPrefix$offerId", preSecond + second)

        Factory.onOfferSecondsChanged()
    }

    /**
     * 获取 Offer 的累计获奖时长（秒）
     */
    fun getOfferSeconds(offerId: Int): Long {
        // An offer that was never recorded reads as 0.
        return kvStore.getLong("$offerKeyPrefix$offerId", 0L)
    }

    /**
     * 获取用户名，如果不存在则用四位随机数生成并保存
     */
    fun getUsername(): String {
        var username = kvStore.getString(usernameKey, "")
        // A stored null and a stored empty string both lead to a new name being made.
        if (username.isNullOrEmpty()) {
            // 生成四位随机数: 1000-9999
            val randomNum = (Random().nextInt(9000)) + 1000
            username = StringDecoder2.`decrypt`("") + randomNum
            setUsername(username)
        }
        return username
    }

    /**
     * 保存用户名
     */
    fun setUsername(username: String) {
        kvStore.putString(usernameKey, username)
    }

    /**
     * 获取当前 Offer 索引
     */
    fun getIndex(): Int {
        // The index reads as 0 until setIndex is called.
        return kvStore.getInt(indexKey, 0)
    }

    /**
     * 设置当前 Offer 索引
     */
    fun setIndex(index: Int) {
        kvStore.putInt(indexKey, index)
    }
}
