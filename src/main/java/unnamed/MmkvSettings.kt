package unnamed

import com.tencent.mmkv.MMKV

/**
 * 基于 MMKV 的本地设置存取封装。
 */
object MmkvSettings {

    /**
     * The MMKV instance is opened on first use rather than when the object loads.
     */
    private val mmkvLazy = lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }

    private fun getMmkv(): MMKV {
        return mmkvLazy.value
    }

    fun getPrimaryValue(): Double {
        return getMmkv().getString(secondKey, StringCipher.decrypt(""))?.toDouble() ?: 0.0
    }


    fun isFlagEnabled(): Boolean {
        return getMmkv().getBoolean(StringCipher.decrypt(""), false)
    }

    fun setPrimaryValue(input: Double) {
        val m = getMmkv()
        m.putString(secondKey, input.toString())
    }

    fun setSecondaryValue(input: Double) {
        val m = getMmkv()
        m.putString(firstKey, input.toString())
    }

    fun getSecondaryValue(): Double {
        return getMmkv().getString(firstKey, StringCipher.decrypt(""))?.toDouble() ?: 0.0
    }

    fun getTertiaryValue(): Double {
        return getMmkv().getString(thirdKey, StringCipher.decrypt(""))?.toDouble() ?: 0.0
    }

    fun setTertiaryValue(input: Double) {
        val m = getMmkv()
        m.putString(thirdKey, input.toString())
    }

    // 简化设置接口：保存布尔到专用键
    fun setFlagEnabled(enabled: Boolean) {
        val m = getMmkv()
        m.putBoolean(StringCipher.decrypt(""), enabled)
    }

    private val firstKey = StringCipher.decrypt("")
    private val secondKey = StringCipher.decrypt("")
    private val flagKey = StringCipher.decrypt("")
    private val thirdKey = StringCipher.decrypt("")
}
