/*
 * Keeps two offer lists fetched from a server, plus a third list built lazily from a JSON asset,
 * as shared mutable state on one singleton. requestOffers uses the loading flag to block
 * overlapping calls, builds an HttpReporter with device, app and account parameters, and attaches
 * callback. On success the callback refills primaryOffers and fallbackOffers in place, writes the
 * response and token to the MMKV cache, clears loading, sets dataLoaded and hands the primary list
 * to listener. On error it only clears loading and calls listener.onStart. getOffers reads the
 * asset once and reuses that list as long as it holds entries.
 */
package unnamed

import android.text.TextUtils

import com.callevex.app.MainApp
import com.tencent.mmkv.MMKV

import org.json.JSONObject

/**
 * OfferSource - singleton holding the offer lists requested over the network
 * and an offer list loaded from a local JSON source.
 */
object OfferSource : BaseOfferSource() {
    private val emptyTag = StringDecoder2.decrypt("")
    private val spareTag = StringDecoder2.decrypt("")
    /**
     * Computed once when the object is first touched and reused both as a request parameter and as
     * the parseOffers argument for every parsed list.
     */
    val deviceId: String = EncodedStrings.getFirstString()
    var primaryOffers: MutableList<Offer> = ArrayList()
    var fallbackOffers: MutableList<Offer> = ArrayList()
    /**
     * Set by requestOffers and cleared only by the two callback methods, so it stays true while a
     * request is outstanding.
     */
    var loading: Boolean = false
    var dataLoaded: Boolean = false
    var marked: Boolean = false
    /**
     * Receives onLoaded with the live primaryOffers list after a success, or onStart after an
     * error.
     */
    var listener: OfferCallback? = null

    val cache: MMKV = MMKV.mmkvWithID(StringDecoder2.decrypt(""))
    /**
     * Filled on the first getOffers call that finds it empty; after that it is returned as is.
     */
    private val cachedOffers: MutableList<Offer> = ArrayList()
    /**
     * Restored from the cache during init and replaced by the server's value on each success.
     */
    var token: String? = ""
    private val logTag = StringDecoder2.decrypt("")
    private val defaultToken = StringDecoder2.decrypt("") + logTag

    val callback: HttpReporterListener = object : HttpReporterListener {
        override fun onSuccess(json: JSONObject, helper: HttpReporter) {
            // Both lists come from the same parser and differ only in the trailing int argument.
            val newPrimary = parseOffers(json.optJSONArray(StringDecoder2.decrypt("")), deviceId, 1)
            val newFallback = parseOffers(json.optJSONArray(StringDecoder2.decrypt("")), deviceId, 2)
            val sb = StringBuilder()
            try {
                // Joins the primary offer ids with a separator placed before every id but the
                // first, so ids 5, 9 and 12 produce three ids with two separators.
                for ((i, offer) in newPrimary.withIndex()) {
                    if (i != 0) {
                        sb.append(StringDecoder2.decrypt(""))
                    }
                    sb.append(offer.offerId)
                }
            } catch (e: Exception) {
            }
            LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), sb.toString())
                .addNumeric(StringDecoder2.decrypt(""), newPrimary.size)
                .addString(StringDecoder2.decrypt(""), (helper.getElapsedTime().toFloat() / 1000.0f).toString())
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .finish()
            // Cleared and refilled rather than reassigned, so any code holding these list objects
            // sees the new contents.
            primaryOffers.clear()
            primaryOffers.addAll(newPrimary)
            fallbackOffers.clear()
            fallbackOffers.addAll(newFallback)
            // optString with the current token as fallback keeps the old token when the response
            // lacks that field.
            token = helper.getResponseJson().optString(StringDecoder2.decrypt(""), token)
            try {
                // Cache write failures are swallowed so the in-memory update and the listener call
                // still happen.
                cache.encode(StringDecoder2.decrypt(""), json.toString())
                cache.encode(StringDecoder2.decrypt(""), token)
            } catch (e: Exception) {
            }
            Logger.logDebugParts(*arrayOf(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + newPrimary.size + StringDecoder2.decrypt("") + newFallback.size + StringDecoder2.decrypt("") + true + StringDecoder2.decrypt("") + primaryOffers.size + StringDecoder2.decrypt("") + fallbackOffers.size + StringDecoder2.decrypt("")))
            // The flags are reset before the listener runs, so a listener that calls requestOffers
            // from onLoaded is not turned away by the loading check.
            loading = false
            dataLoaded = true
            listener?.onLoaded(primaryOffers)
        }

        override fun onError(code: Int, msg: String?, rawData: String?, helper: HttpReporter) {
            Logger.logDebugParts(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + code + StringDecoder2.decrypt("") + (msg ?: ""))
            LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), (helper.getElapsedTime().toFloat() / 1000.0f).toString())
                .addString(StringDecoder2.decrypt(""), helper.getResponseJson().optString(StringDecoder2.decrypt("")))
                .addString(StringDecoder2.decrypt(""), code.toString())
                .addString(StringDecoder2.decrypt(""), msg ?: "")
                .finish()
            // The offer lists and dataLoaded are left as they were, so earlier data stays
            // available after a failed request.
            loading = false
            listener?.onStart()
        }
    }

    init {
        if (!TextUtils.isEmpty("")) {
            try {
                val boot = JSONObject("")
                primaryOffers = parseOffers(boot.optJSONArray(StringDecoder2.decrypt("")), deviceId, 1).toMutableList()
                fallbackOffers = parseOffers(boot.optJSONArray(StringDecoder2.decrypt("")), deviceId, 2).toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Falls back to an empty string when nothing was stored yet.
        token = cache.decodeString(StringDecoder2.decrypt(""), "")
    }

    /**
     * Returns a new list holding the same Offer objects, so callers can add or remove entries
     * without touching primaryOffers, and a later refill does not change the copy.
     */
    fun copyPrimaryOffers(): MutableList<Offer> {
        val copied = ArrayList<Offer>()
        copied.addAll(primaryOffers)
        return copied
    }

    fun copyFallbackOffers(): MutableList<Offer> {
        val copied = ArrayList<Offer>()
        copied.addAll(fallbackOffers)
        return copied
    }

    /**
     * Lazily parses the asset into cachedOffers; if loading or parsing yields nothing, the list
     * stays empty and the next call tries again.
     */
    fun getOffers(): MutableList<Offer> {
        val target = cachedOffers
        if (target.size == 0) {
            target.clear()
            try {
                val snapshot = JsonAssetCache.loadJson(MainApp.app, StringDecoder2.decrypt(""))
                val arr = snapshot?.optJSONArray(StringDecoder2.decrypt(""))
                if (arr != null && arr.length() > 0) {
                    val limit = arr.length()
                    for (idx in 0 until limit) {
                        val raw = arr.get(idx)
                        // Non-object array elements are skipped, and each element has its own try,
                        // so one bad entry does not stop the rest.
                        if (raw != null && raw is JSONObject) {
                            try {
                                val id = raw.optInt(StringDecoder2.decrypt(""))
                                val title = raw.optString(StringDecoder2.decrypt(""))
                                val iconUrl = raw.optString(StringDecoder2.decrypt(""))
                                val rewardVal = raw.optLong(StringDecoder2.decrypt(""))
                                val timeVal = raw.optLong(StringDecoder2.decrypt(""))
                                // optInt returns 0 for a missing or non-numeric id, so such
                                // entries are dropped; with ids 3, 0 and 7 only two offers are
                                // built.
                                if (id > 0) {
                                    val iconName = StringDecoder2.decrypt("") + id
                                    val iconPath = StringDecoder2.decrypt("") + id
                                    // Arguments land by position: the id-based strings become key
                                    // and the asset description, title becomes name, iconUrl feeds
                                    // packageName and url, and the two long values become
                                    // updateTime and expireTime.
                                    target.add(buildOffer(id, iconName, iconPath, title, iconUrl, rewardVal, timeVal, EncodedStrings.getFirstString()))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return cachedOffers
    }

    fun requestOffers() {
        // Without a network the method returns before setting loading, so a later call can still
        // start a request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.logDebugParts(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""))
            return
        }
        // Only one request may be in flight; the flag is cleared again in onSuccess or onError.
        if (loading) return
        loading = true
        try {
            NetworkTypeReporter.report(4)
        } catch (t: Throwable) {
        }
        if (TextUtils.isEmpty(helper.baseUrl)) {
            throw RuntimeException(StringDecoder2.decrypt(""))
        }
        Logger.logDebugParts(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + helper)
        val baseUrl = helper.baseUrl + helper.endpoint
        // A digest of the current time in milliseconds, so two calls in different milliseconds
        // send different values.
        val nonce = hexDigest(System.currentTimeMillis().toString())
        val channel = helper.appKey
        val secret = helper.appSecret
        // A zero cachedValue is sent as an empty string instead of "0".
        val lastApp = if (cachedValue != 0) {
            cachedValue.toString()
        } else {
            ""
        }
        val req = HttpReporter(context).setUrl(baseUrl)
        req.addParam(StringDecoder2.decrypt(""), channel)
        req.addParam(StringDecoder2.decrypt(""), secret)
        req.addParam(StringDecoder2.decrypt(""), nonce)
        req.addParam(StringDecoder2.decrypt(""), deviceId)
        req.addParam(StringDecoder2.decrypt(""), lastApp)
        req.addParam(StringDecoder2.decrypt(""), ClientInfoCollector.getDeviceInfo(context))
        req.addParam(StringDecoder2.decrypt(""), ClientInfoCollector.getAppInfo(context))
        req.addParam(StringDecoder2.decrypt(""), DeviceIdStore.getDeviceId(context))
        req.addParam(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""))
        req.addParam(StringDecoder2.decrypt(""), AccountStore.getInstance().getUserName())
        Logger.logDebugParts(defaultToken, logTag, StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + baseUrl, StringDecoder2.decrypt(""))
        // The callbacks read fields back from the reporter's getResponseJson() for their log
        // entries, so the values placed here travel with the request.
        req.getResponseJson().put(StringDecoder2.decrypt(""), nonce)
        req.getResponseJson().put(StringDecoder2.decrypt(""), deviceId)
        req.getResponseJson().put(StringDecoder2.decrypt(""), lastApp)
        req.getResponseJson().put(StringDecoder2.decrypt(""), baseUrl)
        // callback is the single shared listener object, so every request reports through the same
        // onSuccess and onError.
        req.setListener(callback)
        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .addString(StringDecoder2.decrypt(""), nonce)
            .addString(StringDecoder2.decrypt(""), deviceId)
            .addString(StringDecoder2.decrypt(""), lastApp)
            .addString(StringDecoder2.decrypt(""), baseUrl)
            .finish()
    }

    fun hasPrimaryOffers(): Boolean = primaryOffers.isNotEmpty()

    /**
     * Copies the given values onto a new Offer, fixes price at -1.0 and appends one OfferAsset to
     * any existing subOffers.
     */
    private fun buildOffer(id: Int, pkg: String, desc: String, name: String, primaryUrl: String, start: Long, expire: Long, typeTag: String?): Offer {
        val offer = Offer(id)
        offer.key = pkg  // Offer keeps the app package in `key`, the icon url in `packageName` (as OfferParser)
        offer.expireTime = expire
        offer.name = name
        offer.updateTime = start
        offer.packageName = primaryUrl
        offer.url = StringDecoder2.decrypt("") + primaryUrl
        offer.price = -1.0
        offer.subOffers = offer.subOffers + OfferAsset(ConstantsHolder.value(), desc, StringDecoder2.decrypt(""))
        // A null typeTag is stored as an empty string, so extraData is never null.
        offer.extraData = typeTag ?: ""
        return offer
    }
}
