package unnamed

/**
 * The risk module's link to the app: the app registers a KeyValueStore provider (RiskVerifier), which the
 * module asks for integer settings (getInt) and hands its reports to (getReporter).
 */
object EventHub {

    @Volatile
    private var provider: KeyValueStore? = null

    @JvmStatic
    fun registerProvider(store: KeyValueStore) {
        provider = store
    }

    /** The provider's integer for [key] ([storeKey] selects the store), or [defaultValue] when it has none. */
    @JvmStatic
    fun getInt(key: String, defaultValue: Int, storeKey: String?): Int {
        return provider?.getInteger(key, defaultValue, storeKey) ?: defaultValue
    }

    /** The registered provider, which takes the module's reports; null before registration. */
    @JvmStatic
    fun getReporter(): KeyValueStore? = provider
}
