package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * Holder of the app's remote settings object (one JSON config of AppCore's stored configs).
 */
object SettingsStoreHolder {
    private val configKey = StringCipher.decrypt("")
    private val rewardJumpKey = StringCipher.decrypt("")

    /** The settings JSON, or null while none is stored. */
    @JvmStatic
    val json: JSONObject?
        get() = AppCore.getInstance().getJsonConfig(configKey)

    @JvmStatic
    fun getConfig(): JSONObject? = json

    /** The settings as JSON text (null while none is stored). */
    @JvmStatic
    fun getConfig(context: Context): String? = json?.toString()

    @JvmStatic
    fun getStore(): JSONObject? = json

    /** Switch of the settings: 1 = on, anything else (default 2) = off. */
    @JvmStatic
    fun canRewardJump(): Boolean = (json?.optInt(rewardJumpKey, 2) ?: 2) == 1
}
