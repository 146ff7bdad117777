/*
 * Singleton that registers as a foreground listener and config callback when first accessed, then
 * on each foreground tick refreshes offers and remote config at most every ten minutes. The tick
 * throttle shares lastReportTime. reportOffers builds a separated list of offer ids, a list of
 * those with an empty tracking id, and a list of all primary offer ids, then sends them with
 * OfferSource.token through a tagged logger.
 */
package unnamed

object AutoPayReporter : ForegroundMonitor.ForegroundListener, ConfigChangeListener {

    /**
     * Starting at 0 makes the first tick always sync.
     */
    private var lastReportTime: Long = 0L
    private var logPrefix: String = StringDecoder2.decrypt("")

    init {
        ForegroundMonitor.addForegroundListener(this)
        ConfigStore.registerCallback(this)
    }

    private fun syncAll() {
        OfferSource.requestOffers()
        RemoteConfigCache.refresh()
    }

    override fun onForegroundTick(isForeground: Boolean) {
        val now = System.currentTimeMillis()
        // Whole seconds since the last sync, used only in the log; 125000 ms gives 125.
        val gap = (now - lastReportTime) / 1000
        DebugFlags.log(StringDecoder2.decrypt(""), logPrefix + StringDecoder2.decrypt("") + gap)
        // Sync at most once every ten minutes
        if (now - lastReportTime < 600000L) return
        // isForeground is not read. The timestamp is set before syncAll, so a throwing sync still
        // waits ten minutes.
        lastReportTime = now
        syncAll()
    }

    /**
     * Config state changes do nothing here.
     */
    override fun onStateChanged(state: Int, success: Boolean) {
    }

    fun reportOffers(items: List<Offer>) {
        val namesBuilder = StringBuilder()
        val missBuilder = StringBuilder()
        for (item in items) {
            // indexOf finds the first equal item, so every item except the first gets a leading
            // separator when entries are distinct.
            if (items.indexOf(item) != 0) {
                namesBuilder.append(StringDecoder2.decrypt(""))
            }
            namesBuilder.append(item.offerId)
            if (item.isTrackingIdEmpty) {
                missBuilder.append(item.offerId)
                missBuilder.append(StringDecoder2.decrypt(""))
            }
        }
        var missList = missBuilder.toString()
        // Drops the last character to remove the separator appended after the final missing id. An
        // empty list stays empty.
        if (missList.isNotEmpty() && missList.endsWith(StringDecoder2.decrypt(""))) {
            missList = missList.substring(0, missList.length - 1)
        }
        // Any exception while copying primary offers yields an empty list, so the report is still
        // sent.
        val allIdsRaw = try {
            val sb = StringBuilder()
            for (v in OfferSource.copyPrimaryOffers()) {
                sb.append(v.offerId)
                sb.append(StringDecoder2.decrypt(""))
            }
            sb.toString()
        } catch (e: Exception) {
            ""
        }
        val allIds = if (allIdsRaw.isEmpty() || !allIdsRaw.endsWith(StringDecoder2.decrypt(""))) allIdsRaw else {
            try {
                allIdsRaw.substring(0, allIdsRaw.length - 1)
            } catch (e: Exception) {
                allIdsRaw
            }
        }
        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .addName(namesBuilder.toString())
            .addString(StringDecoder2.decrypt(""), OfferSource.token)
            .addString(StringDecoder2.decrypt(""), allIds)
            .addString(StringDecoder2.decrypt(""), missList)
            .send()
    }
}
