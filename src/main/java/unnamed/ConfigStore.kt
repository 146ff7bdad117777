package unnamed

import org.json.JSONObject

/**
 * One of the app's remote JSON configs (kept by AppCore under [configKey]): read it, or be told
 * when it changes (same pattern as FeedbackMailer.getSendConfig / registerSendListener).
 */
object ConfigStore {
    private val configKey: String = StringCipher.decrypt("")

    /** The config object, or null while none is stored. */
    @JvmStatic
    fun getConfigJson(): JSONObject? = AppCore.getInstance().getJsonConfig(configKey)

    /** Registers [listener] for changes of the config. */
    @JvmStatic
    fun registerCallback(listener: ConfigChangeListener?) {
        AppCore.getInstance().recordEvent(configKey, listener, false)
    }
}
