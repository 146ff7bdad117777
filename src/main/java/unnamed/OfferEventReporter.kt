/*
 * Logs offer events through tagged loggers and keeps each event from being sent twice.
 * reportOfferType deduplicates in memory only, so its guard lasts until clearReportedKeys() or the
 * process ends. The other three methods mark a persistent MMKV flag keyed by offer id, so each key
 * fires at most once, even across restarts.
 */
package unnamed

import com.tencent.mmkv.MMKV

object OfferEventReporter {

    private val keyNameA = StringCipher.decrypt("")
    private val keyNameB = StringCipher.decrypt("")
    private val keyNameC = StringCipher.decrypt("")
    private val keyNameD = StringCipher.decrypt("")
    private val keyNameE = StringCipher.decrypt("")
    private val keyNameF = StringCipher.decrypt("")
    private val keyNameG = StringCipher.decrypt("")
    private val keyNameH = StringCipher.decrypt("")
    private val keyNameI = StringCipher.decrypt("")

    // Persists which one-time offer events were already reported
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }

    // Keys reported in this process only; cleared by clearReportedKeys()
    private val reportedKeys = HashSet<String>()

    fun reportOfferType(dau: SecDaRecord?) {
        val state = dau?.taskState
        // Only the four tracked states produce a tag. Any other state, or a null record, leaves
        // the tag empty, so nothing is reported.
        val stateTag = when {
            state == NetworkRequestX.firstTrackedState -> StringCipher.decrypt("")
            state == NetworkRequestX.secondTrackedState -> StringCipher.decrypt("")
            state == NetworkRequestX.thirdTrackedState -> StringCipher.decrypt("")
            state == NetworkRequestX.fourthTrackedState -> StringCipher.decrypt("")
            else -> ""
        }
        // A null record gives offerId 0, which fails the positive-id check below.
        val offerId = dau?.offerId ?: 0

        if (offerId > 0 && stateTag.length > 0) {
            // The key joins the offer id and the state tag, so offer 42 can be reported once for
            // each tracked state it reaches.
            val dueKey = StringCipher.decrypt("") + offerId + "_" +
                    stateTag
            if (!reportedKeys.contains(dueKey)) {
                reportedKeys.add(dueKey)
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).setOfferId(offerId).setState(stateTag).report()
            }
        }
    }


    fun reportOfferWithState(offerId: Int, state: String) {
        val offerKey = StringCipher.decrypt("") + offerId
        // The flag is keyed by offer id alone, so after the first report a later call for the same
        // offer sends nothing, whatever its state.
        if (!mmkv.getBoolean(offerKey, false)) {
            mmkv.putBoolean(offerKey, true)
            LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                .setOfferId(offerId)
                .setState(state)
                .report()
        }
    }

    fun reportOfferOnce(offerId: Int) {
        val offerKey = StringCipher.decrypt("") + offerId
        if (!mmkv.getBoolean(offerKey, false)) {
            mmkv.putBoolean(offerKey, true)
            LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                .setOfferId(offerId)
                .report()
        }
    }

    fun reportOfferOnceWithState(offerId: Int, state: String) {
        val offerKey = StringCipher.decrypt("") + offerId
        if (!mmkv.getBoolean(offerKey, false)) {
            mmkv.putBoolean(offerKey, true)
            LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                .setOfferId(offerId)
                .setState(state)
                .report()
        }
    }

    /**
     * Only the in-memory keys are reset; the MMKV flags stay set.
     */
    fun clearReportedKeys() {
        reportedKeys.clear()
    }
}
