package unnamed

/**
 * Reports a config-sync error (such as "no network") as one tagged event through the reporting SDK.
 */
object ConfigSyncErrorReporter {
    @JvmStatic
    fun report(error: String?) {
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .addString(StringCipher.decrypt(""), error)
            .send()
    }
}
