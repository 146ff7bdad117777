package unnamed

/**
 * Reports of the app's config sync (AppCore: ConfigSyncManager, ApiRequestTask, ConfigCache): each call sends
 * one tagged event through the reporting SDK (LogFactory) with the request/config details as parameters
 * (event and parameter names hidden like the app's others).
 */
object AnalyticsReporter {

    private fun event(): Task = LogFactory.createTaggedLogger(StringCipher.decrypt(""))

    /** A config request was sent for [ids]. */
    @JvmStatic
    fun reportRequest(ids: String?, key: String?, ssid: String?) {
        event().addString(StringCipher.decrypt(""), ids)
            .addString(StringCipher.decrypt(""), key)
            .addString(StringCipher.decrypt(""), ssid)
            .send()
    }

    /** A config request failed with HTTP [code] after [elapsedMillis]. */
    @JvmStatic
    fun reportError(ids: String?, detail: String?, code: String?, elapsedMillis: Long) {
        event().addString(StringCipher.decrypt(""), ids)
            .addString(StringCipher.decrypt(""), detail)
            .addString(StringCipher.decrypt(""), code)
            .putLong(StringCipher.decrypt(""), elapsedMillis)
            .send()
    }

    /** Parsing the config item at [pos] took [cost] ms. */
    @JvmStatic
    fun reportSlowItem(pos: String?, cost: String?) {
        event().addString(StringCipher.decrypt(""), pos)
            .addString(StringCipher.decrypt(""), cost)
            .send()
    }

    /** Config items shown from a mix of fresh and cached data. */
    @JvmStatic
    fun reportActivityItems(shown: String?, mixed: String?, actual: String?, isPlug: Boolean, isTreat: Boolean, uploadTime: Long) {
        event().addString(StringCipher.decrypt(""), shown)
            .addString(StringCipher.decrypt(""), mixed)
            .addString(StringCipher.decrypt(""), actual)
            .addParam(StringCipher.decrypt(""), isPlug)
            .addParam(StringCipher.decrypt(""), isTreat)
            .putLong(StringCipher.decrypt(""), uploadTime)
            .send()
    }

    /** Config items shown from cached data only. */
    @JvmStatic
    fun reportCacheOnlyItems(shown: String?, items: String?, kind: String?, uploadTime: Long) {
        event().addString(StringCipher.decrypt(""), shown)
            .addString(StringCipher.decrypt(""), items)
            .addString(StringCipher.decrypt(""), kind)
            .putLong(StringCipher.decrypt(""), uploadTime)
            .send()
    }

    /** The config sequence number the server sent. */
    @JvmStatic
    fun reportConfigSeq(confSeq: Int) {
        event().addNumeric(StringCipher.decrypt(""), confSeq).send()
    }

    /** A config sync failed. */
    @JvmStatic
    fun reportFailure(error: String?, ids: String?, errorMessage: String?, requestStartTimeMillis: Long) {
        event().addString(StringCipher.decrypt(""), error)
            .addString(StringCipher.decrypt(""), ids)
            .addString(StringCipher.decrypt(""), errorMessage)
            .putLong(StringCipher.decrypt(""), requestStartTimeMillis)
            .send()
    }
}
