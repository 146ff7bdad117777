/*
 * Holds an AB remote config as a parsed value plus its text. The built-in config is read from a
 * bundled JSON asset when the object is first touched. ensureLoaded merges in the server's AB
 * string once per flag reset. refresh clears the flag to merge again. getConfig returns whatever
 * value is current at the time.
 */
package unnamed

import com.callevex.app.MainApp

object Repository {
    private val logTag = StringDecoder2.decrypt("")
    private var configValue: RemoteConfig2
    private var configText: String = ""
    private var initialized = false

    init {
        val json = JsonAssetCache.loadJson(
            MainApp.getInstance(), StringDecoder2.decrypt("")
        )
        val builtin = AbConfigResolver.resolveLocalConfig("$json")

        configValue = builtin.first
        configText = builtin.second
    }

    fun ensureLoaded() {
        if (initialized) return

        // The flag is set before merging, so if the merge throws, later calls do not retry until
        // refresh.
        initialized = true

        val configJson = ConfigStore.getConfigJson()
        // A missing config or key yields an empty string to merge.
        val abFromServer = configJson?.optString(StringDecoder2.decrypt("")) ?: ""

        val consentEnabled = ConsentManager.isEnabled()
        Logger.logDebugParts(
            StringDecoder2.decrypt(""),
            StringDecoder2.decrypt(""),
            StringDecoder2.decrypt("") + consentEnabled,
            StringDecoder2.decrypt("")
        )
        // On refresh, the merge starts from the previously merged value, not from the built-in
        // one.
        val merged = AbConfigResolver.mergeAbConfig(configValue, configText, abFromServer)

        configValue = merged.first
        configText = merged.second
        AbConfigResolver.initVersion(configValue)
    }

    /** Merges the server's AB config again (it may have arrived since [ensureLoaded]). */
    fun refresh() {
        initialized = false
        ensureLoaded()
    }

    fun getConfig(): RemoteConfig2 {
        // Before the first load the built-in config is still returned. The error is logged only
        // when the debug flag is on.
        if (!initialized && isEnabled()) {
            Logger.logError(
                logTag, StringDecoder2.decrypt("")
            )
        }
        return configValue
    }

    private fun isEnabled(): Boolean {
        return DebugFlags.isDebugEnabled()
    }
}
