/*
 * Sends one signed, encrypted POST request built from collected parameters and reports the outcome
 * to a listener. Callers chain addParam and setUrl, then setListener stores the listener and
 * queues this instance on TaskExecutor, which calls run(). run() encrypts the parameter JSON,
 * signs it with a timestamp through buildHeaders, wraps it with buildBody and enqueues the call
 * with itself as the OkHttp Callback. onResponse checks the response code, decrypts the payload
 * and calls notifySuccess or notifyError; onFailure and setup exceptions go to notifyError.
 * requestStartTime and responseTime bracket the call for getElapsedTime.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class HttpReporter(app: Context) : Runnable, Callback {

    private val logTag = StringDecoder2.decrypt("")

    /**
     * Error codes handed to onError: failureCode for a missing URL, a setup exception or a
     * transport failure, parseErrorCode for an empty or unparsable body, and defaultErrorCode when
     * the response has no code field.
     */
    private val failureCode = 1

    private val parseErrorCode = 2

    private val defaultErrorCode = 3

    private val signature = ""

    private val salt = StringDecoder2.decrypt("")

    private val appContext by lazy { app.applicationContext }

    /**
     * Evaluated once, on first access, so every later getNow call returns that same millisecond
     * value.
     */
    private val timeSupplier by lazy {
        System.currentTimeMillis()
    }

    private val params = HashMap<String, Any>()

    private var url: String? = ""

    private var listener: HttpReporterListener? = null

    private var responseJson = JSONObject()

    private var requestStartTime = 0L

    private var responseTime = 0L

    private fun getNow(): Long {
        return timeSupplier
    }

    /**
     * Clamped at zero: while responseTime is still 0 and requestStartTime is, e.g., 1700, the raw
     * difference of -1700 becomes 0.
     */
    fun getElapsedTime(): Long {
        return (responseTime - requestStartTime).coerceAtLeast(0L)
    }

    fun getResponseJson(): JSONObject {
        return responseJson
    }

    /**
     * Returns this for chaining; an empty key is ignored, and a null value removes any earlier
     * entry under that key, so it is not sent.
     */
    fun addParam(key: String, value: Any?): HttpReporter {
        getMinVersion()
        if (key.isEmpty()) {
            return this
        }

        if (value == null) {
            params.remove(key)
            return this
        }
        params[key] = value
        return this
    }

    fun setUrl(url: String?): HttpReporter {
        getSdkVersion()
        this.url = url
        return this
    }

    /**
     * The signing input is salt, data, salt, time and salt, concatenated in that order and encoded
     * as UTF-8; changing the order or charset changes the digest.
     */
    fun buildHeaders(
        currentTime: Long,
        requestData: String,
        needSign: Boolean
    ): Headers {
        getMinVersion()

        val sign = if (needSign) {
            val signSrc = salt + requestData + salt + currentTime + salt
            DigestUtil.digestWithDefaultAlgorithm(
                signSrc.toByteArray(Charsets.UTF_8)
            )
        } else {
            signature
        }

        return HeaderMap(currentTime, sign).toHeaders()
    }

    /**
     * Wraps the timestamp and the encrypted text (empty when null) in a JSON object; if the
     * decoded media type fails to parse, toMediaTypeOrNull yields null.
     */
    private fun buildBody(currentTime: Long, bodyDataStr: String?): RequestBody {
        getMinVersion()
        val bodyData = JSONObject()
        bodyData.put(StringDecoder2.decrypt(""), currentTime)
        bodyData.put(StringDecoder2.decrypt(""), bodyDataStr ?: "")
        return RequestBody.create(
            StringDecoder2.decrypt("").toMediaTypeOrNull(),
            bodyData.toString()
        )
    }

    /**
     * Setting the listener also starts the request, so url and params must be set before this
     * call.
     */
    fun setListener(callback: HttpReporterListener?) {
        getMinVersion()
        listener = callback
        TaskExecutor.executeOnDisk(this)
    }

    /**
     * Holds three entries: a fixed pair, the timestamp as decimal text and the signature.
     */
    class HeaderMap(timestamp: Long, sign: String) : HashMap<String, String>() {
        init {
            put(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""))
            put(StringDecoder2.decrypt(""), timestamp.toString())
            put(StringDecoder2.decrypt(""), sign)
        }
    }

    private fun notifySuccess(data: JSONObject) {
        getSdkVersion()
        listener?.onSuccess(data, this)
    }

    /**
     * With no listener set, errors are dropped; passing this back lets the listener read
     * getElapsedTime.
     */
    private fun notifyError(
        errorCode: Int,
        msg: String?,
        responseStr: String?
    ) {
        getMinVersion()
        listener?.onError(errorCode, msg, responseStr, this)
    }

    //-----------------------
    //implement Callback
    //-----------------------
    override fun onFailure(call: Call, e: IOException) {
        // Recorded before notifying, so getElapsedTime is already valid inside the listener.
        responseTime = System.currentTimeMillis()

        Logger4.error(logTag, "[" + getNow() + StringDecoder2.decrypt("") + e.message)
        notifyError(failureCode, e.message, "")
    }

    override fun onResponse(call: Call, response: Response) {
        responseTime = System.currentTimeMillis()

        var errCode = -1
        var respStr = ""
        // string() consumes the body; a missing body becomes an empty string, handled just below.
        val responseBodyStr = response.body?.string().orEmpty()
        if (Logger4.isDebug()) {
            Logger4.debug(
                logTag,
                "[" + getNow() + StringDecoder2.decrypt("") +
                        responseBodyStr.let { if (it.isEmpty()) StringDecoder2.decrypt("") else it })
        }

        if (responseBodyStr.isEmpty()) {
            Logger4.debug(logTag, "[" + getNow() + StringDecoder2.decrypt(""))
            notifyError(
                parseErrorCode,
                StringDecoder2.decrypt(""),
                responseBodyStr
            )
            return
        }

        try {
            val json = JSONObject(responseBodyStr)
            // A missing code defaults to -1; errCode keeps it for the parse-error message.
            val code = json.optInt(StringDecoder2.decrypt(""), -1)
            errCode = code
            respStr = json.optString(StringDecoder2.decrypt(""))
            val msg = json.optString(StringDecoder2.decrypt(""))

            // Any code other than 200 is an error: e.g. code 500 is reported as 500, while an
            // absent code (-1) becomes defaultErrorCode 3.
            if (code != 200) {
                Logger4.debug(
                    logTag,
                    "[" + getNow() + StringDecoder2.decrypt("") + responseBodyStr
                )
                val errorCode = if (code == -1) defaultErrorCode else code
                val errMsg = StringDecoder2.decrypt("") +
                        (if (TextUtils.isEmpty(msg)) StringDecoder2.decrypt("") else msg) +
                        StringDecoder2.decrypt("") +
                        code

                notifyError(errorCode, errMsg, responseBodyStr)
                return
            }

            try {
                // An empty payload stays empty, and JSONObject on an empty string throws, so it
                // ends in the parse-error branch.
                respStr = if (respStr.isNullOrEmpty()) {
                    ""
                } else {
                    CryptoUtil.decryptDefault(respStr)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // 有异常继续使用下发的response
            }

            val dataJson = JSONObject(respStr)
            Logger4.debug(
                logTag,
                "[" + getNow() + StringDecoder2.decrypt("") + respStr
            )
            notifySuccess(dataJson)
        } catch (e: JSONException) {
            e.printStackTrace()
            // 解析错误
            Logger4.error(logTag, "[" + getNow() + StringDecoder2.decrypt("") + e.message)
            notifyError(
                parseErrorCode,
                StringDecoder2.decrypt("") + e.message + StringDecoder2.decrypt("") + errCode,
                responseBodyStr
            )
        }
    }

    //-----------------------
    //implement Runnable
    //-----------------------
    override fun run() {
        // Without a URL no request is built, and the listener gets failureCode at once on the
        // executor thread.
        if (url.isNullOrEmpty()) {
            notifyError(failureCode, StringDecoder2.decrypt(""), "")
            return
        }

        val bodyData = JSONObject()
        // Params are read here, so entries added after this loop are not sent.
        for (kv in params.entries) {
            val (key, value) = kv
            bodyData.put(key, value)
        }

        if (Logger4.isDebug()) {
            Logger4.debug(
                logTag,
                "[" + getNow() + StringDecoder2.decrypt("") + url +
                        StringDecoder2.decrypt("") + bodyData
            )
        }
        try {
            // Failures in encryption or request building, including an invalid URL rejected by
            // Request.Builder.url, reach the catch below and report failureCode.
            val cipherText = CryptoUtil.encryptDefault(bodyData.toString())

            //生成一个不可变的时间节点, 保证所有签名使用的是同一个时间戳
            val timestamp = System.currentTimeMillis()
            val headers =
                buildHeaders(timestamp, cipherText, true)
            val body = buildBody(timestamp, cipherText)
            // A fresh client with 30-second connect, write and read timeouts is built for each
            // request.
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            // Taken just before enqueue, so encryption, signing and client setup are left out of
            // the elapsed time.
            requestStartTime = System.currentTimeMillis()
            // enqueue returns at once; OkHttp later calls onResponse or onFailure on its own
            // thread.
            client.newCall(
                Request.Builder()
                    .url(url!!)
                    .headers(headers)
                    .addHeader(StringDecoder2.decrypt(""), StringDecoder2.decrypt(""))
                    .post(body)
                    .build()
            ).enqueue(this)
        } catch (e: Exception) {
            if (Logger4.isDebug()) {
                Logger4.debug(
                    logTag,
                    "[" + getNow() + StringDecoder2.decrypt("") + url +
                            StringDecoder2.decrypt("") + e.message
                )
            }
            notifyError(failureCode, e.message, "")
        }
    }

    fun getSdkVersion(): Int {
        return 11
    }

    fun getMinVersion(): Int {
        return 11
    }
}
