/*
 * Sends POST requests to the server named by ApiConfig.baseUrl, optionally encrypting the form
 * body and adding hash and timestamp headers, then decrypts and parses the reply. The singleton
 * instance owns one lazily built OkHttpClient; postItems and postPcu choose a parser and go
 * through postGeneric, which encrypts, builds headers and body, resolves the URL and enqueues a
 * ResponseCallback. That callback decrypts when asked, parses, and routes each outcome to
 * onSuccess, onFail or onError with a PayFailException code (-1 to -6, or the HTTP status).
 * postSync takes the blocking path through buildCall and returns a parsed OrderResponse or null.
 */
package unnamed

import android.util.Log
import com.callevex.resea.pay.error.PayFailException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so callers reach these methods only through the companion's
 * instance.
 */
class SecureHttpClient private constructor() {

    /**
     * Unencrypted requests get no extra headers at all. For encrypted ones the hash input wraps
     * body and time in separators, e.g. with time 1000 it is separator + body + separator + "1000"
     * + separator, so the hash changes with the time.
     */
    private fun buildHeaders(currentTime: Long, bodyDataStr: String, bodyEncrypted: Boolean): Headers {
        if (!bodyEncrypted) return headersOf()

        val bodyHash = DigestUtil.digestWithDefaultAlgorithm(
            "$separator$bodyDataStr$separator$currentTime$separator".toByteArray(Charsets.UTF_8))

        // The encrypted value is logged through logMessage, which writes only when
        // LogUtil.isLoggable() is true.
        val encryptedTime = CryptoUtil.encryptWithPublicKey(StringDecoder.decode(""), secretKey).also { logMessage(StringDecoder.decode("") + it) }

        // Four headers result: a fixed pair, the millisecond time as a decimal string, the body
        // hash and the encrypted value.
        return mapOf(
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to "$currentTime",
            StringDecoder.decode("") to bodyHash,
            StringDecoder.decode("") to encryptedTime).toHeaders()
    }

    /**
     * Builds a form-encoded body. Unencrypted requests carry one extra field with an empty value
     * ahead of the data field, and a null bodyDataStr is sent as an empty string.
     */
    private fun buildBody(bodyDataStr: String?, bodyEncrypted: Boolean): RequestBody {
        val builder = FormBody.Builder()
        if (!bodyEncrypted) builder.add(StringDecoder.decode(""), "")
        builder.add(StringDecoder.decode(""), bodyDataStr.orEmpty())
        return builder.build()
    }

    /**
     * The map is rebuilt on every call. Code 6600 maps to an empty string, so getErrorMessage
     * gives the fallback text for it.
     */
    private fun errorMessages(): Map<Int, String> = mapOf(
        6600 to "",
        6700 to StringDecoder.decode(""),
        6701 to StringDecoder.decode(""),
        6702 to StringDecoder.decode(""),
        6703 to StringDecoder.decode(""),
        6704 to StringDecoder.decode(""),
        6705 to StringDecoder.decode(""),
        6706 to StringDecoder.decode(""),
        6707 to StringDecoder.decode(""),
        6708 to StringDecoder.decode("")
    )

    /**
     * Logs at error level so the output stays visible under any log filter.
     */
    private fun logMessage(msg: String) {
        if (LogUtil.isLoggable()) { Log.e(StringDecoder.decode(""), msg) }
    }
 /**
  * A code missing from the map or mapped to blank text, e.g. 0 or 6600, yields the fallback
  * message.
  */
 private  fun getErrorMessage(code: Int): String {
        val msg = errorMessages()[code]
        return if (msg.isNullOrBlank()) StringDecoder.decode("") else msg
    }

    /**
     * A url that already starts with the checked prefix is used unchanged. Otherwise it is
     * appended to ApiConfig.baseUrl, with a "/" inserted only when the base does not end with the
     * checked suffix.
     */
    private fun resolveUrl(url: String): String {
        return when {
            url.startsWith(StringDecoder.decode(""),ignoreCase = false) -> url
            ApiConfig.baseUrl.endsWith(StringDecoder.decode(""),ignoreCase = false) -> ApiConfig.baseUrl + url
            else -> ApiConfig.baseUrl + "/" + url
        }
    }


    /**
     * Stays null until the first getClient call.
     */
    private var client: OkHttpClient? = null

    /**
     * The first call builds a client with 30-second connect, write and read timeouts; later calls
     * reuse that same client and its connection pool.
     */
    private fun getClient(): OkHttpClient {
        if (client == null) {
            client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
        return client!!
    }

    /**
     * Prepares requests the same way postGeneric does, but on an encryption failure it throws
     * PayFailException(-1) rather than calling a listener. It returns a Call that has not yet been
     * executed.
     */
    private fun buildCall(url: String, rawBody: String, isEncryption: Boolean): Call {
        var bodyData = rawBody
        if (isEncryption) {
            try {
                bodyData = CryptoUtil.encryptDefault(bodyData)
            } catch (e: Exception) {
                if (LogUtil.isLoggable()) {
                    e.printStackTrace()
                    if (LogUtil.isLoggable()) {
                        if (url == StringDecoder.decode("")) {
                            LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                        } else {
                            LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                        }
                    }
                }
                throw PayFailException(-1, StringDecoder.decode("") + e.message)
            }
        }
        // One timestamp is taken here and passed to buildHeaders, so the time header and the
        // hashed time always match.
        val time = System.currentTimeMillis()
        val headers = buildHeaders(time, bodyData, isEncryption)
        val body = buildBody(bodyData, isEncryption)
        val request = Request.Builder()
            .url(resolveUrl(url))
            .headers(headers)
            .header(StringDecoder.decode(""), StringDecoder.decode(""))
            .post(body)
            .build()
        return getClient().newCall(request)
    }



    /**
     * Receives OkHttp's asynchronous result, so every listener here is called on an OkHttp worker
     * thread and not on the Android main thread.
     */
    class ResponseCallback<T>(
        private val url: String,
        private val onError: LoadErrorListener,
        private val onFail: FailureListener,
        private val isEncryption: Boolean,
        private val onSuccess: SuccessCallback<T>,
        private val dataParse: JsonParser<T>
    ) : Callback {

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                // string() reads the whole body and can be called only once per response.
                val rawBody = response.body?.string()
                if (rawBody.isNullOrBlank()) {
                    if (LogUtil.isLoggable()) {
                        if (url == StringDecoder.decode("")) { LogUtil.logDebug(logTag, StringDecoder.decode("")) }
                        else {
                            LogUtil.logDebug(logTag, StringDecoder.decode("")
                            )
                        }
                    }
                    // An empty or blank body is the only case reported through onFail instead of
                    // onError.
                    onFail.onFailure(
                        PayFailException(-4, StringDecoder.decode(""))
                    )
                    return
                }
                var finalBody = rawBody
                if (isEncryption) {
                    try {
                        // Every occurrence of the checked substring is removed before decrypting.
                        // A null result fails the !! and lands in the catch below as error -2.
                        finalBody = CryptoUtil.decryptDefault(rawBody.replace(StringDecoder.decode(""), ""))!!
                        if (LogUtil.isLoggable()) {
                            if (url == StringDecoder.decode("")) {
                                LogUtil.logDebug(logTag, StringDecoder.decode("") + finalBody)
                            } else {
                                LogUtil.logDebug(logTag, StringDecoder.decode("") + finalBody)
                            }
                        }
                    } catch (e: Exception) {
                        if (LogUtil.isLoggable()) {
                            e.printStackTrace()
                            if (url == StringDecoder.decode("")) { LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message) }
                            else {
                                LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message

                                )
                            }
                        }
                        onError.onFailed(
                            PayFailException(-2, StringDecoder.decode("") + e.message)
                        )
                        return
                    }
                } else {
                    if (LogUtil.isLoggable()) {
                        if (url == StringDecoder.decode("")) {
                            LogUtil.logDebug(logTag, StringDecoder.decode("") + finalBody)
                        } else {
                            LogUtil.logDebug(logTag, StringDecoder.decode("") + finalBody)
                        }
                    }
                }
                // Only a 2xx response whose body was read and, if needed, decrypted reaches
                // parsing.
                handleBody(finalBody, response)
            } else {
                if (LogUtil.isLoggable()) {
                    if (url == StringDecoder.decode("")) {
                        LogUtil.logDebug(logTag, StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message)
                    } else {
                        LogUtil.logDebug(logTag,
                            StringDecoder.decode("")
                            + response.code + StringDecoder.decode("") + response.message)
                    }
                }
                // Non-2xx replies pass the HTTP status code and reason phrase through unchanged as
                // the error code and message.
                onError.onFailed(
                    PayFailException(response.code, response.message)
                )
            }
        }

        /**
         * Called for network failures, timeouts and cancellation; these are all reported as -6.
         */
        override fun onFailure(call: Call, e: IOException) {
            if (LogUtil.isLoggable()) {
                e.printStackTrace()
                if (url == StringDecoder.decode("")) { LogUtil.logDebug(logTag, StringDecoder.decode("")+e.message)
                } else {
                    LogUtil.logDebug(logTag, StringDecoder.decode("")+e.message)
                }
            }
            onError.onFailed(
                PayFailException(-6, e.message)
            )
        }

        /**
         * The parser and onSuccess run inside one try, so an exception thrown by onSuccess itself
         * is also reported as -3 or -5. JSONException must be caught before Exception, or every
         * parse failure would become -5.
         */
        private fun handleBody(realBody: String, response: Response) {
            try {
                onSuccess.onSuccess(dataParse.parse(realBody))
            } catch (e: JSONException) {
                if (LogUtil.isLoggable()) {
                    e.printStackTrace()
                    instance.logMessage(StringDecoder.decode("")+e.message)
                    if (url == StringDecoder.decode("")) {
                        LogUtil.logDebug(logTag, StringDecoder.decode("")+e.message)
                    } else {
                        LogUtil.logDebug(logTag, StringDecoder.decode("")+e.message)
                       }
                }
                onError.onFailed(PayFailException(-3, StringDecoder.decode("")+e.message))
            } catch (e: Exception) {
                if (LogUtil.isLoggable()) {
                    e.printStackTrace()
                    instance.logMessage(StringDecoder.decode("") + e.message)
                    if (url == StringDecoder.decode("")) {
                        LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)

                    } else {
                        LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                    }
                }
                onError.onFailed(
                    PayFailException(-5, e.message)
                )
            }
        }
    }

    /**
     * separator feeds the body hash, secretKey is the key passed to encryptWithPublicKey, and
     * logTag labels all debug output.
     */
    companion object {
        private val separator = StringDecoder.decode("")
        private val secretKey =
            StringDecoder.decode("")
        val instance: SecureHttpClient = SecureHttpClient()
        private val logTag = StringDecoder.decode("")
    }

    /**
     * Parses replies for postItems by handing ItemMapper to ResponseWrapper.parse.
     */
    class BkthParser : JsonParser<ResponseWrapper<RedeemInfo>> {
        override fun parse(json: String): ResponseWrapper<RedeemInfo> {
            return ResponseWrapper.parse(json, ItemMapper)
        }

        /**
         * A null object gives a RedeemInfo with three null strings and 0. Missing keys give
         * optString's empty string and optInt's 0.
         */
        object ItemMapper : (JSONObject?) -> RedeemInfo {
            override fun invoke(obj: JSONObject?): RedeemInfo = RedeemInfo(
                obj?.optString(StringDecoder.decode("")),
                obj?.optString(StringDecoder.decode("")),
                obj?.optString(StringDecoder.decode("")),
                obj?.optInt(StringDecoder.decode("")) ?: 0
            )
        }
    }

    /**
     * Returns the parsed response unchanged. It only logs the matching error text when the status
     * is the expected one but the business code is not; a missing data or bizCode is looked up as
     * code 0 and gets the fallback text.
     */
    class PcuParser : JsonParser<ApiResponse> {
        override fun parse(json: String): ApiResponse {
            val pcu = ApiResponse.parse(json)
            if (LogUtil.isLoggable() && pcu.isExpectedStatus && !pcu.isExpectedBizCode) {
                instance.logMessage(instance.getErrorMessage(pcu.data?.bizCode?.toInt() ?: 0))
            }
            return pcu
        }
    }


    
    /**
     * Returns at once; the result arrives later through one of the three listeners, parsed by
     * BkthParser.
     */
    fun postItems(
        url: String,
        bodyData: String,
        isEncryption: Boolean,
        onSuccess: SuccessCallback<ResponseWrapper<RedeemInfo>>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {

        postGeneric(url, bodyData, isEncryption, onSuccess, onFail, onError, BkthParser())
    }

    
    /**
     * Same flow as postItems, but the reply is parsed by PcuParser into an ApiResponse.
     */
    fun postPcu(
        url: String,
        bodyData: String,
        isEncryption: Boolean,
        onSuccess: SuccessCallback<ApiResponse>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {
        postGeneric(url, bodyData, isEncryption, onSuccess, onFail, onError, PcuParser())
    }

    /**
     * Runs on the caller's thread only up to enqueue, so encryption and request building happen
     * there. Network work and parsing happen later inside ResponseCallback.
     */
    fun <T> postGeneric(
        url: String,
        rawBody: String,
        isEncryption: Boolean,
        onSuccess: SuccessCallback<T>,
        onFail: FailureListener,
        onError: LoadErrorListener,
        dataParse: JsonParser<T>
    ) {
        if (LogUtil.isLoggable()) {
            if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode(""))
            else LogUtil.logDebug(logTag, StringDecoder.decode(""))
        }
        var bodyData = rawBody
        // 加密
        if (isEncryption) {
            try {
                bodyData = CryptoUtil.encryptDefault(bodyData)
            } catch (e: Exception) {
                if (LogUtil.isLoggable()) {
                    e.printStackTrace()
                    if (LogUtil.isLoggable()) {
                        if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode(""))
                        else LogUtil.logDebug(logTag, StringDecoder.decode(""))
                    }
                }
                // An encryption failure is reported as -1 and returns before any request is sent.
                onError.onFailed(PayFailException(-1, StringDecoder.decode("") + e.message))
                return
            }
        }
        val time = System.currentTimeMillis()
        val headerMap = buildHeaders(time, bodyData, isEncryption)
        val bodyMap = buildBody(bodyData, isEncryption)
        if (LogUtil.isLoggable()) {
            if (url == StringDecoder.decode(""))
                // resolveUrl is called again when the request is built, and both calls give the
                // same result.
                LogUtil.logDebug(logTag, StringDecoder.decode("") + resolveUrl(url))
            else
                LogUtil.logDebug(logTag, StringDecoder.decode("") + resolveUrl(url))
        }
        val request = Request.Builder()
            .url(resolveUrl(url))
            .headers(headerMap)
            .header(StringDecoder.decode(""), StringDecoder.decode(""))
            .post(bodyMap)
            .build()
        // The original, unresolved url goes to the callback, which compares it only to pick a log
        // message.
        getClient().newCall(request).enqueue(ResponseCallback(url, onError, onFail, isEncryption, onSuccess, dataParse))
    }

  
    /**
     * Blocks until the call completes, so on Android it must run off the main thread. It returns
     * null for a non-2xx status, a failed decryption or any exception, including the -1 thrown by
     * buildCall.
     */
    fun postSync(url: String, rawBody: String, isEncryption: Boolean): OrderResponse? {
        if (LogUtil.isLoggable()) {
            if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode(""))
            else LogUtil.logDebug(logTag, StringDecoder.decode(""))
        }
        return try {
            val call = buildCall(url, rawBody, isEncryption)
            val response = call.execute()
            if (!response.isSuccessful) {
                // The body is never read on this path, so closing it releases the connection.
                response.close()
                return null
            }
            var body = response.body?.string()
            if (isEncryption) {
                // on failure no order response is returned
                try {
                    // A null body fails the !! and the inner catch turns it into null.
                    body = CryptoUtil.decryptDefault(body!!.replace(StringDecoder.decode(""), ""))!!
                    if (LogUtil.isLoggable()) {
                        if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode("") + body)
                        else LogUtil.logDebug(logTag, StringDecoder.decode("") + body)
                    }
                } catch (e: Exception) {
                    if (LogUtil.isLoggable()) {
                        e.printStackTrace()
                        if (LogUtil.isLoggable()) {
                            if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                            else LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                        }
                    }
                    return null
                }
            } else {
                if (LogUtil.isLoggable()) {
                    if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode("") + body)
                    else LogUtil.logDebug(logTag, StringDecoder.decode("") + body)
                }
            }
            // On the unencrypted path a null body fails the !! here, and the outer catch returns
            // null.
            OrderResponse.parse(body!!)
        } catch (e: Exception) {
            e.printStackTrace()
            if (LogUtil.isLoggable()) {
                if (url == StringDecoder.decode("")) LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
                else LogUtil.logDebug(logTag, StringDecoder.decode("") + e.message)
            }
            null
        }
    }

}
