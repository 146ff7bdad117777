/*
 * Keeps an in-memory list of Offer objects taken from a remote endpoint, and keeps the last
 * non-empty raw response and a version string in an MMKV store. refresh checks connectivity and an
 * in-flight flag, then builds an HttpReporter with request parameters and attaches the private
 * callback. On success the callback parses the returned array, replaces the list only when the
 * parse is non-empty, saves the JSON and version, and notifies listener2. Readers get copies
 * through snapshotItems. The loading flag is set by refresh and cleared only in the two callback
 * methods.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object RemoteConfigCache : BaseOfferSource() {
   private val cacheKey = StringDecoder2.decrypt("")
   private val cacheTag = StringDecoder2.decrypt("")

   /**
    * Refilled in place by the success callback with clear then addAll; outside this object it is
    * only handed out as copies.
    */
   private var items: MutableList<Offer> = ArrayList()
    /**
     * While true, refresh returns early, so only one request is built at a time.
     */
    private var loading = false
    /**
     * Set after any successful response, even one that parsed to zero offers and left the list
     * unchanged.
     */
    private var loaded = false
    /**
     * Receives onLoaded(items) after a success and onStart after an error; when null, nobody is
     * notified.
     */
    private var listener2: OfferCallback? = null

   /**
    * Holds the raw JSON of the last non-empty response and the version string.
    */
   private val storage = MMKV.mmkvWithID(StringDecoder2.decrypt(""))

   /**
    * Sent as a request parameter and passed to parseOffers for both the cached and the fresh
    * parse.
    */
   val deviceId = EncodedStrings.getFirstString()
   /**
    * Restored from storage at init; after a success it takes the response field, falling back to
    * its current value when that field is absent.
    */
   var version: String? = ""



   init {
        // The cached list source is an empty literal, so this branch never runs
        if (!TextUtils.isEmpty("")) {
            try {
                items = parseOffers(JSONObject("").optJSONArray(StringDecoder2.decrypt("")), deviceId, 1).toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
       // Reads the version saved by an earlier success so it carries over to a new process,
       // defaulting to empty when nothing was stored.
       version = storage.decodeString(StringDecoder2.decrypt(""), "")
    }


   /**
    * Copies into a new list so a caller iterating the result is unaffected when the callback
    * clears and refills items; the Offer objects themselves are shared.
    */
   fun snapshotItems(): List<Offer> {
        val out = ArrayList<Offer>()
        out.addAll(items)
        return out
    }

   fun refresh() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogUtil.logDebugParts(
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt("")
            )
            return
        }

        // The flag is not cleared when refresh throws below, only by the callback methods.
        if (loading) return
        loading = true

        try {
            // Any Throwable from the report is swallowed so it cannot stop the refresh.
            NetworkTypeReporter.report(4)
        } catch (_: Throwable) {}

        val base = helper.baseUrl
        // An empty base URL ends refresh with a RuntimeException that the caller must handle.
        if (TextUtils.isEmpty(base)) {
            throw RuntimeException(StringDecoder2.decrypt(""))
        }

       LogUtil.logDebugParts(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + helper)

       val baseUrl = helper.baseUrl
       val endpoint = helper.endpoint

       // Plain concatenation: no separator is added or removed between base and endpoint.
       val url = baseUrl + endpoint

       // Derived from the current millisecond time, so two refreshes in the same millisecond get
       // the same nonce.
       val nonce = hexDigest(System.currentTimeMillis().toString())
       val appKey = helper.appKey
       val appSecret = helper.appSecret
       // A cachedValue of 0 is sent as an empty string, while for example 37 is sent as "37".
       val channel = if (cachedValue != 0) cachedValue.toString() else ""

       val reporter = HttpReporter(context).setUrl(url)
       reporter.addParam(StringDecoder2.decrypt(""), appKey)
       reporter.addParam(StringDecoder2.decrypt(""), appSecret)
       reporter.addParam(StringDecoder2.decrypt(""), nonce)
       reporter.addParam(StringDecoder2.decrypt(""), deviceId)
       reporter.addParam(StringDecoder2.decrypt(""), channel)
       reporter.addParam(
           StringDecoder2.decrypt(""),
           ClientInfoCollector.getDeviceInfo(context)
       )
       reporter.addParam(
           StringDecoder2.decrypt(""),
           ClientInfoCollector.getAppInfo(context)
       )
       reporter.addParam(StringDecoder2.decrypt(""), DeviceIdStore.getDeviceId(context))
           
       LogUtil.logDebugParts(
           StringDecoder2.decrypt(""),
           StringDecoder2.decrypt(""),
           StringDecoder2.decrypt(""),
           StringDecoder2.decrypt("") + url,
           StringDecoder2.decrypt("")
       )

       // These values are put into the reporter's JSON so both callback methods can read them back
       // through requester.getResponseJson for logging.
       reporter.getResponseJson().put(StringDecoder2.decrypt(""), nonce)
       reporter.getResponseJson().put(StringDecoder2.decrypt(""), deviceId)
       reporter.getResponseJson().put(StringDecoder2.decrypt(""), channel)
       reporter.getResponseJson().put(StringDecoder2.decrypt(""), url)

       reporter.setListener(callback)

        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .addString(StringDecoder2.decrypt(""), nonce)
            .addString(StringDecoder2.decrypt(""), deviceId)
            .addString(StringDecoder2.decrypt(""), channel)
            .addString(StringDecoder2.decrypt(""), url)
            .finish()
    }
    private val callback = object : HttpReporterListener {
        override fun onSuccess(json: JSONObject, requester: HttpReporter) {
            // Same deviceId and flag value 1 as the parse at init.
            val parsed = parseOffers(
                json.optJSONArray(StringDecoder2.decrypt("")),
                deviceId,
                1
            )
            // An empty parse counts as no update, so a blank response never wipes the current
            // list.
            val updated = parsed.size > 0

            val sb = StringBuilder()
            try {
                for ((idx, o) in parsed.withIndex()) {
                    // The separator goes before every id except the first, so three offers give
                    // id, separator, id, separator, id.
                    if (idx != 0) sb.append(StringDecoder2.decrypt(""))
                    sb.append(o.offerId)
                }
            } catch (_: Exception) {}

            // Elapsed time is divided by 1000.0f, so a value of 1500 is logged as "1.5".
            LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(StringDecoder2.decrypt(""), sb.toString())
                .addNumeric(StringDecoder2.decrypt(""), parsed.size)
                .addString(StringDecoder2.decrypt(""), (requester.getElapsedTime() / 1000.0f).toString())
                .addString(StringDecoder2.decrypt(""), requester.getResponseJson().optString(StringDecoder2.decrypt("")))
                .finish()

            if (updated) {
                items.clear()
                items.addAll(parsed)
                // The current version is the optString fallback, so a response without the field
                // leaves the version unchanged.
                version = requester.getResponseJson().optString(StringDecoder2.decrypt(""), version)

                // Storage errors are ignored; the in-memory list is already updated even if the
                // saved copy is not.
                try {
                    storage.encode(StringDecoder2.decrypt(""), json.toString())
                    storage.encode(StringDecoder2.decrypt(""), version)
                } catch (_: Exception) {}
            }

            LogUtil.logDebugParts(
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt("") + parsed.size +
                    StringDecoder2.decrypt("") + updated +
                    StringDecoder2.decrypt("") + items.size +
                    '\u6761'
            )

            loading = false
            loaded = true

            // The listener is read once into a local, so the null check and the call use the same
            // reference.
            val cb = listener2
            cb?.onLoaded(items)
        }

        // The error path leaves items, version and loaded unchanged and only clears loading, so a
        // later refresh can start again.
        override fun onError(code: Int, msg: String?, body: String?, requester: HttpReporter) {
            val raw = msg ?: ""
            LogUtil.logDebugParts(
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt("") + code + StringDecoder2.decrypt("") + raw
            )

            LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    (requester.getElapsedTime() / 1000.0f).toString()
                )
                .addString(
                    StringDecoder2.decrypt(""),
                    requester.getResponseJson().optString(StringDecoder2.decrypt(""))
                )
                .addString(StringDecoder2.decrypt(""), code.toString())
                .addString(StringDecoder2.decrypt(""), msg ?: "")
                .finish()

            loading = false
            listener2?.onStart()
        }
    }

}
