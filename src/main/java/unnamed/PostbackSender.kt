/*
 * Sends HTTP GET tracking pings for ad click and impression URLs on a background coroutine scope,
 * using one shared OkHttp client. Each raw URL is first rewritten by buildTrackingUrl and then
 * pinged. Any ping that does not get exactly HTTP 200 is reported through logUrlFailure, which
 * compares the query parameters of the raw URL and the built URL and sends an EventTracker event.
 * Impressions are sent at most once per offerId, tracked in sentOfferIds under lock. Clicks have
 * no such guard. Debug logging runs only inside DebugRunner.runIfDebug.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.callevex.app.MainApp
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object PostbackSender {
    private val logTag = StringCipher.decrypt("")

    /**
     * Kotlin's lazy is synchronized by default, so the client is built once, on the first
     * buildCall, and every later ping reuses its connection pool and its 30-second timeouts.
     */
    private val clientLazy = lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private fun getHttpClient(): OkHttpClient {
        return clientLazy.value
    }

    /** Offers whose impression URLs have already been sent. */
    private val sentOfferIds = mutableListOf<Int>()
    /**
     * Guards the whole impression send for an offer together with the add to sentOfferIds. The
     * check at 111 runs without it, so the recheck at 117 under the lock stops two concurrent
     * calls for one offerId from both sending.
     */
    private val lock = Any()

    /**
     * Builds a GET request whose headers include a user agent from ClientInfoCollector for the
     * application instance. header replaces any existing value of that name, while addHeader
     * appends one.
     */
    @Throws(IOException::class)
    fun buildCall(url: String): Call {
        return getHttpClient().newCall(
            Request.Builder()
                .url(url)
                .header(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
                .removeHeader(StringCipher.decrypt(""))
                .addHeader(
                    StringCipher.decrypt(""),
                    ClientInfoCollector.getUserAgent(MainApp.getInstance())
                )
                .get()
                .build()
        )
    }

    fun sendClickUrls(
        context: Context,
        urls: List<String>,
        offerId: Int,
        impId: String,
        clickId: String,
        adType: String
    ) {
        // For an empty list nothing is launched or logged.
        if (urls.isEmpty()) {
            return
        }
        DebugRunner.runIfDebug { logClick(impId, clickId) }
        // URLs are pinged one after another inside a single coroutine. Clicks are not recorded, so
        // calling this again sends every URL again.
        launchScope(EmptyContextProvider, AppScopes.defaultScope) {
            for (urlForClick in urls) {
                val trackingUrl = buildTrackingUrl(
                    context,
                    offerId,
                    urlForClick,
                    impId,
                    clickId,
                    adType
                )
                // A 2xx response other than 200, such as 204, also counts as a failure here,
                // because pingClickUrl returns true only for 200.
                if (!pingClickUrl(trackingUrl)) {
                    logUrlFailure(StringCipher.decrypt(""), urlForClick, trackingUrl)
                }
            }
        }
    }

    /**
     * Blocks on execute, so it must run off the main thread, as it does inside launchScope.
     * Returns true only for status 200. When execute throws, it returns false and there is no
     * response to close.
     */
    fun pingClickUrl(url: String): Boolean {
        var executed = false
        try {
            val resp = buildCall(url).execute()
            if (resp.isSuccessful) {
                // The body is read for logging before the close below.
                DebugRunner.runIfDebug { logOkResponseBody(resp, url) }
                if (resp.code == 200) {
                    executed = true
                }
            } else {
                DebugRunner.runIfDebug { logFailedResponse(url, resp) }
            }
            // Closing releases the connection back to the shared client's pool.
            resp.close()
        } catch (e: IOException) {
            DebugRunner.runIfDebug { logPingErrorClick(url, e) }
        }
        return executed
    }

    fun sendImpressionUrls(
        context: Context,
        urls: List<String>,
        offerId: Int,
        impId: String,
        adType: String
    ) {
        if (urls.isEmpty()) {
            return
        }
        if (isOfferSent(offerId)) {
            return
        }
        DebugRunner.runIfDebug { logImpression(impId) }
        launchScope(EmptyContextProvider, AppScopes.defaultScope) {
            // The lock is held across all network pings, so impression sends for every offer run
            // one at a time.
            synchronized(lock) {
                // return@launchScope leaves the lambda, and synchronized releases the lock on the
                // way out.
                if (isOfferSent(offerId)) return@launchScope
                for (urlForImpression in urls) {
                    val trackingUrl = buildTrackingUrl(
                        context,
                        offerId,
                        urlForImpression,
                        impId,
                        adType = adType
                    )
                    if (!pingImpressionUrl(trackingUrl)) {
                        logUrlFailure(StringCipher.decrypt(""), urlForImpression, trackingUrl)
                    }
                }
                // The offer is marked sent whatever the individual pings returned, so failed
                // impressions are not resent by later calls.
                if (urls.isNotEmpty()) {
                    sentOfferIds.add(offerId)
                }
            }
        }
    }

    /**
     * Same contract as pingClickUrl: true only for status 200, false for other codes or an
     * IOException.
     */
    fun pingImpressionUrl(url: String): Boolean {
        var executed = false
        try {
            val resp = buildCall(url).execute()
            if (resp.isSuccessful) {
                if (resp.code == 200) {
                    executed = true
                }
                DebugRunner.runIfDebug { logOkResponse(resp, url) }
            } else {
                DebugRunner.runIfDebug { logImpressionFailedResponse(url, resp) }
            }
            resp.close()
        } catch (e: IOException) {
            DebugRunner.runIfDebug { logPingErrorImpression(url, e) }
        }
        return executed
    }

    /**
     * A linear scan of a list that gains one entry per offer sent and never shrinks.
     */
    fun isOfferSent(offerId: Int): Boolean {
        return sentOfferIds.indexOf(offerId) != -1
    }

    /**
     * Reports a failed URL together with a JSON object that maps each query value
     * of the original URL to the value of the same parameter in the built URL.
     */
    private fun logUrlFailure(eventName: String, oldUrl: String, coverUrl: String) {
        // Example: a raw URL "?a=X" and a built URL "?a=Y" give {"X":"Y"}. A raw parameter missing
        // from the built URL maps to "". If two parameters share a value, the later one overwrites
        // the earlier entry.
        val oldParams = parseQueryParams(oldUrl)
        val newParams = parseQueryParams(coverUrl)
        val json = JSONObject()
        for ((key, value) in oldParams) {
            json.put(value, newParams[key] ?: "")
        }
        DebugRunner.runIfDebug { logUrlMismatch(eventName, json, oldUrl) }
        // Unlike the log line above, this event is sent in every build.
        EventTracker.event(eventName)
            .param(StringCipher.decrypt(""), json.toString())
            .param(StringCipher.decrypt(""), oldUrl)
            .send()
    }

    /**
     * Returns an empty map for an empty URL, a URL without a query, or a parse exception.
     * LinkedHashMap keeps the parameters in URL order. For a repeated name, getQueryParameter
     * returns only the first decoded value.
     */
    private fun parseQueryParams(url: String): Map<String, String> {
        if (url.isEmpty()) {
            return emptyMap()
        }
        return try {
            val uri = Uri.parse(url)
            val names = uri.queryParameterNames
            if (names.isNullOrEmpty()) {
                return emptyMap()
            }
            val params = LinkedHashMap<String, String>()
            for (name in names) {
                if (name.isNullOrEmpty()) {
                    continue
                }
                params[name] = uri.getQueryParameter(name) ?: ""
            }
            params
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    private fun logOkResponse(response: Response, url: String) {
        // Called only after isSuccessful, so the else branch covers 2xx codes other than 200.
        // string() consumes the body, so it can be read only once.
        if (response.code == 200) {
            LogUtil.logDebug(
                logTag,
                StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                    StringCipher.decrypt("") + response.body?.string()
            )
        } else {
            LogUtil.logDebug(
                logTag,
                StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                    StringCipher.decrypt("") + response.message
            )
        }
    }

    /**
     * Has the same body as logOkResponse and serves the click path.
     */
    private fun logOkResponseBody(response: Response, url: String) {
        if (response.code == 200) {
            LogUtil.logDebug(
                logTag,
                StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                    StringCipher.decrypt("") + response.body?.string()
            )
        } else {
            LogUtil.logDebug(
                logTag,
                StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                    StringCipher.decrypt("") + response.message
            )
        }
    }

    private fun logFailedResponse(url: String, response: Response) {
        LogUtil.logDebug(
            logTag,
            StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                StringCipher.decrypt("") + response.message
        )
    }

    private fun logImpressionFailedResponse(url: String, response: Response) {
        LogUtil.logDebug(
            logTag,
            StringCipher.decrypt("") + url + StringCipher.decrypt("") + response.code +
                StringCipher.decrypt("") + response.message
        )
    }

    private fun logPingErrorImpression(url: String, e: IOException) {
        LogUtil.logDebug(logTag, StringCipher.decrypt("") + url + StringCipher.decrypt("") + e.message)
    }

    private fun logPingErrorClick(url: String, e: IOException) {
        LogUtil.logDebug(logTag, StringCipher.decrypt("") + url + StringCipher.decrypt("") + e.message)
    }

    private fun logClick(impId: String, clickId: String) {
        LogUtil.logDebug(logTag, StringCipher.decrypt("") + impId + StringCipher.decrypt("") + clickId)
    }

    private fun logImpression(impId: String) {
        LogUtil.logDebug(logTag, StringCipher.decrypt("") + impId)
    }

    /**
     * Logs the event name, the raw-to-built parameter JSON and the raw URL passed to
     * logUrlFailure.
     */
    private fun logUrlMismatch(eventName: String, json: JSONObject, url: String) {
        LogUtil.logDebug(
            logTag,
            StringCipher.decrypt("") + eventName + StringCipher.decrypt("") + json +
                StringCipher.decrypt("") + url
        )
    }
}
