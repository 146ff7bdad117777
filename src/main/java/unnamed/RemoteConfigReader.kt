/*
 * Reads an on/off flag, a display name and a scale from SettingsStoreHolder.json, caching the
 * scale in KvStore.
 */
package unnamed

import org.json.JSONObject

class RemoteConfigReader {

    fun getSchemaVersion(): Int {
        return 11
    }

    private fun getConfig(): JSONObject? {
        // 从 SettingsStoreHolder 获取配置
        return SettingsStoreHolder.json
    }

    /**
     * 检查开关是否开启（配置值为 1）。
     */
    fun isEnabled(): Boolean {
        val cfg = getConfig()
        val newInt = 1

        // A missing config or key yields 2, so only a stored value of exactly 1 enables.
        return (cfg?.optInt(StringDecoder2.decrypt(""), 2) ?: 2) == newInt
    }

    /**
     * 获取显示名称，缺失时返回空字符串。
     */
    fun getDisplayName(): String {
        getSchemaVersion()
        val cfg = getConfig()
        return cfg?.optString(StringDecoder2.decrypt("")) ?: ""
    }

    /**
     * 获取比例。 (默认 1.0)
     */
    fun getScale(): Double {
        getSchemaVersion()
        // 1. 优先从 KvStore 读取
        var v = KvStore.amount
        // Any positive cached value wins; 0.0 or less falls through to the config.
        if (v > 0.0) {
            return v
        }

        // 2. 尝试从配置中读取
        v = 1.0 // 默认值

        // A missing key or a non-numeric string throws here and leaves v at 1.0.
        try {
            val cfg = getConfig()
            cfg?.let {
                val scaleStr = cfg.getString(StringDecoder2.decrypt(""))
                scaleStr?.let {
                    v = scaleStr.toDouble()
                }
            }
        } catch (e: Exception) {
            getSchemaVersion()
        }

        // 3. 将结果写回 KvStore
        KvStore.setAmount(v)

        // The 1.0 fallback is passed to KvStore.setAmount too, not only a value read from config.
        return v
    }
}
