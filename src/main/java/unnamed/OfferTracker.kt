/*
 * Reports offer milestones to Firebase Analytics and Adjust: distinct offers viewed, offers
 * completed, redeem ids, a one-time event and purchase revenue. Adjust event tokens are looked up
 * in a JSON object from the bundled config, loaded on first use; if that object or a key is
 * absent, nothing goes to Adjust for that event. Progress lives in MMKV as id sets, a list of
 * completed ids, a milestone counter and a flag. Every public method is synchronized on the
 * object, so these read-then-write updates do not interleave. Firebase sends are best effort.
 * Views, redeems and the one-time flag are saved only after the Adjust call returns without
 * throwing, so a failed send is retried on the next call.
 */
package unnamed

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.callevex.app.MainApp
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Reports offer-related events to Firebase and Adjust.
 * Progress counters and already reported ids are kept in MMKV.
 */
object OfferTracker {

    private val logTag: String = StringCipher.decrypt("")
    private val prefKeyFlag: String = StringCipher.decrypt("")
    private val prefKeyOfferSet: String = StringCipher.decrypt("")
    private val prefKeyOfferCount: String = StringCipher.decrypt("")
    private val prefKeyOfferList: String = StringCipher.decrypt("")
    private val eventNamePrefix: String = StringCipher.decrypt("")
    private val prefKeyOnce: String = StringCipher.decrypt("")
    private val prefKeyRedeemIds: String = StringCipher.decrypt("")
    private val mmkvLazy: Lazy<MMKV> = lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }
    /**
     * optJSONObject yields null when the key is missing or not an object, which makes every
     * event-name lookup below return null.
     */
    private val configLazy: Lazy<JSONObject?> = lazy {
        val context = MainApp.getInstance().applicationContext
        val wrapper = BundledConfigLoader.getConfig(context)
        wrapper.optJSONObject(StringCipher.decrypt(""))
    }
    private val store: MMKV
        get() = mmkvLazy.value

    private val config: JSONObject?
        get() = configLazy.value

    /**
     * Logs a Firebase event named by a prefix plus the index and swallows any failure there. It
     * returns true only when a non-empty Adjust token was found and Adjust.trackEvent did not
     * throw, so the Firebase result never affects the return value.
     */
    private fun trackCountEvent(eventIndex: Int): Boolean {
        val codeName = StringCipher.decrypt("") + eventIndex
        try {
            val analytics = Sentinel.analytics
            if (analytics != null) {
                analytics.logEvent(codeName, Bundle())
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + codeName)
            }
        } catch (_: Throwable) {
        }
        val eventName = getEventName(eventIndex)
        // optString returns an empty string for a missing key, so this check covers both an absent
        // config and an absent token.
        if (eventName.isNullOrEmpty()) return false
        return try {
            Adjust.trackEvent(AdjustEvent(eventName))
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + codeName)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Same flow as trackCountEvent, but the Adjust token comes from getCountEventName.
     */
    private fun trackCountEventAlt(eventIndex: Int): Boolean {
        val codeName = StringCipher.decrypt("") + eventIndex
        try {
            val analytics = Sentinel.analytics
            if (analytics != null) {
                analytics.logEvent(codeName, Bundle())
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + codeName)
            }
        } catch (_: Throwable) {
        }
        val eventName = getCountEventName(eventIndex)
        if (eventName.isNullOrEmpty()) return false
        return try {
            Adjust.trackEvent(AdjustEvent(eventName))
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + codeName)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Same flow again, with the token from getLevelEventName; addRedeemId uses its result to
     * decide whether to store the id.
     */
    private fun trackLevelEvent(eventIndex: Int): Boolean {
        val codeName = StringCipher.decrypt("") + eventIndex
        try {
            val analytics = Sentinel.analytics
            if (analytics != null) {
                analytics.logEvent(codeName, Bundle())
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + codeName)
            }
        } catch (_: Throwable) {
        }
        val eventName = getLevelEventName(eventIndex)
        if (eventName.isNullOrEmpty()) return false
        return try {
            Adjust.trackEvent(AdjustEvent(eventName))
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + codeName)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Each id is appended after a separator and deleteCharAt drops only the first character. The
     * stored text is the ids joined by that separator only while the separator is one character
     * long.
     */
    private fun saveOfferList(list: List<Int>) {
        val sb = StringBuffer()
        list.forEachIndexed { idx: Int, id: Int ->
            sb.append(StringCipher.decrypt(""))
            sb.append(id)
        }
        // Drop the leading separator
        if (sb.isNotEmpty()) sb.deleteCharAt(0)
        store.putString(prefKeyOfferList, sb.toString())
    }

    private fun loadOfferList(): MutableList<Int> {
        val str: String? = store.getString(prefKeyOfferList, null)
        if (str.isNullOrEmpty()) return mutableListOf()
        // toInt throws on an entry that is not a number, and that exception is not caught here or
        // in onOfferCompleted.
        return str.split(StringCipher.decrypt("")).map { it.toInt() }.toMutableList()
    }

    /**
     * Counts at most two distinct redeem ids. The set size before adding picks the event: the
     * first new id sends level event 1, the second sends level event 2. Empty ids, repeats and any
     * id after the second are ignored.
     */
    @Synchronized
    fun addRedeemId(redeemId: String) {
        if (redeemId.isNotEmpty()) {
            val redeemIds: MutableSet<String> = store.getStringSet(prefKeyRedeemIds, mutableSetOf()) ?: mutableSetOf()
            val maxEventIndex: Int = 2
            val currentEventIndex: Int = redeemIds.size
            if (currentEventIndex < maxEventIndex && !redeemIds.contains(redeemId)) {
                val nextEventIndex: Int = currentEventIndex + 1
                val tracked: Boolean = trackLevelEvent(nextEventIndex)
                if (tracked) {
                    redeemIds.add(redeemId)
                    store.putStringSet(prefKeyRedeemIds, redeemIds)
                }
            }
        }
    }

    @Synchronized
    fun markOnceShown() {
        // The flag is set only after a successful send, so a failed attempt is repeated on the
        // next call.
        val shown: Boolean = store.getBoolean(prefKeyOnce, false)
        if (!shown) {
            val ok: Boolean = trackCountEventAlt(1)
            if (ok) {
                store.putBoolean(prefKeyOnce, true)
            }
        }
    }

    /**
     * Reports a revenue event for the offer to Firebase and Adjust.
     * Nothing is sent when the offer's price is unset.
     */
    @Synchronized
    fun trackPurchase(clickId: String, offer: Offer) {
        if (offer.isPriceUnset) return
        
        // Prepare to record the revenue event across analytics platforms
        val revenueKey = StringCipher.decrypt("")
        // A null or empty token skips only the Adjust send; the Firebase revenue event is still
        // logged.
        val eventName: String? = revenueEventName
        val currency = StringCipher.decrypt("")
        // Extract the amount from the offer, at least 0.01
        val seconds: Double = offer.seconds
        // For example, 0.004 is raised to 0.01 while 2.5 stays 2.5; Firebase and Adjust both
        // receive this same amount and currency.
        val safeAmount: Double = if (seconds < 0.01) 0.01 else seconds
        
        // Record the event in Firebase analytics
        try {
            val analytics: FirebaseAnalytics? = Sentinel.analytics
            if (analytics != null) {
                val bundle = Bundle()
                bundle.putString(StringCipher.decrypt(""), currency)
                bundle.putDouble(StringCipher.decrypt(""), safeAmount)
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + revenueKey)
                analytics.logEvent(revenueKey, bundle)
            }
        } catch (_: Exception) {
        }
        
        // Send the event with its revenue to Adjust
        if (!eventName.isNullOrEmpty()) {
            try {
                val adjust = AdjustEvent(eventName)
                adjust.setRevenue(safeAmount, currency)
                Adjust.trackEvent(adjust)
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + revenueKey)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Records distinct completed offer ids and fires completion event 1 to 4 when the list reaches
     * 2, 4, 6 or 8 ids. Non-positive ids and ids already listed are ignored. Once the milestone
     * counter reaches 4, every later call returns early.
     */
    @Synchronized
    fun onOfferCompleted(offerId: Int) {
        if (offerId <= 0) {
            if (LogUtil.isLoggable()) LogUtil.logDebug(logTag, StringCipher.decrypt(""))
            return
        }
        val offersCompleted: Int = 4
        val offersCount: Int = offerCount
        if (offersCount >= offersCompleted) {
            if (LogUtil.isLoggable()) LogUtil.logDebug(logTag, StringCipher.decrypt(""))
            return
        }
        val offerIdList: MutableList<Int> = loadOfferList()
        val existedIndex: Int = offerIdList.indexOf(offerId)
        if (existedIndex != -1) {
            if (LogUtil.isLoggable()) LogUtil.logDebug(logTag, StringCipher.decrypt(""))
            return
        }
        // The id is saved before any event is sent, so it stays counted even if no event goes out.
        // A milestone whose token is missing therefore is not sent again later.
        offerIdList.add(offerId)
        saveOfferList(offerIdList)
        val nowSize: Int = offerIdList.size
        val matchCountList: List<Int> = listOf(2, 4, 6, 8)

        // Event index is the 1-based position of the matching count
        var eventIndex: Int = -1
        // The list holds distinct ids, so at most one entry can match. A size of 6 matches index
        // 2, giving event index 3; a size of 3 matches nothing and returns.
        for (idx: Int in matchCountList.indices.reversed()) {
            if (nowSize == matchCountList[idx]) {
                eventIndex = idx + 1
            }
        }
        if (eventIndex == -1) {
            if (LogUtil.isLoggable()) LogUtil.logDebug(logTag, StringCipher.decrypt("") + nowSize + StringCipher.decrypt("") + matchCountList + StringCipher.decrypt(""))
            return
        }
        val eventName: String? = getCompletionEventName(eventIndex)
        // Returning here skips incrementOfferCount, so the counter only advances for milestones
        // that have a token.
        if (eventName.isNullOrEmpty()) return
        if (LogUtil.isLoggable()) LogUtil.logDebug(logTag, StringCipher.decrypt("") + nowSize + StringCipher.decrypt("") + matchCountList + StringCipher.decrypt("") + eventName + StringCipher.decrypt(""))
        val code = StringCipher.decrypt("") + eventIndex
        try {
            val analytics = Sentinel.analytics
            if (analytics != null) {
                analytics.logEvent(code, Bundle())
                LogUtil.logDebug(logTag, StringCipher.decrypt("") + code)
            }
        } catch (_: Throwable) {
        }
        try {
            Adjust.trackEvent(AdjustEvent(eventName))
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + code)
        } catch (_: Exception) {
        }
        // Runs whether or not the Firebase and Adjust calls threw. After the size-8 milestone the
        // counter is 4 and the guard above stops further work.
        incrementOfferCount()
    }

    /**
     * Sends offer view events to Firebase and Adjust when an offer was viewed for at least
     * five seconds, for at most five distinct offers.
     */
    @Synchronized
    fun recordOfferView(offerId: Int, forTimeSecond: Int) {
        // Offers with a non-positive id or viewed for under five seconds are not counted.
        if (offerId <= 0) return
        if (forTimeSecond < 5) return
        
        // Retrieve the set of already reported offer IDs to avoid duplicate tracking
        val viewedIds: MutableSet<String> = store.getStringSet(prefKeyOfferSet, mutableSetOf()) ?: mutableSetOf()
        val maxCount: Int = 5
        val nowCount: Int = viewedIds.size
        if (nowCount >= maxCount) return
        if (viewedIds.contains(offerId.toString())) return
        // The event index is the number of distinct viewed offers including this one: 1 for the
        // first, up to 5.
        val nextCount: Int = nowCount + 1
        
        // Remember the offer only if the event was sent to Adjust
        val ok: Boolean = trackCountEvent(nextCount)
        if (ok) {
            viewedIds.add(offerId.toString())
            store.putStringSet(prefKeyOfferSet, viewedIds)
        }
    }

    private fun getEventName(count: Int): String? {
        val cfg = config
        // Returns null only when the config object is absent; a missing key gives an empty string,
        // which callers treat like null.
        return cfg?.optString(StringCipher.decrypt("") + count)
    }

    /**
     * Read from config on every access, so it reflects whatever the lazily loaded config holds.
     */
    private val revenueEventName: String?
        get() = config?.optString(StringCipher.decrypt(""))

    private fun getCountEventName(count: Int): String? {
        val cfg = config
        return cfg?.optString(StringCipher.decrypt("") + count)
    }

    /**
     * Starts at 0 and is only raised by incrementOfferCount.
     */
    private val offerCount: Int
        get() = store.getInt(prefKeyOfferCount, 0)

    private fun incrementOfferCount() {
        // This read followed by a write is not atomic by itself; its only caller,
        // onOfferCompleted, is synchronized.
        store.putInt(prefKeyOfferCount, offerCount + 1)
    }

    private fun getCompletionEventName(count: Int): String? {
        val cfg = config
        return cfg?.optString(StringCipher.decrypt("") + count)
    }

    private fun getLevelEventName(count: Int): String? {
        val cfg = config
        return cfg?.optString(StringCipher.decrypt("") + count)
    }
}
