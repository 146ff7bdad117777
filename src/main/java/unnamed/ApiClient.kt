/*
 * Builds a JSON report from collected device, app and user info, signs it, and posts it
 * asynchronously with OkHttp as a multipart form, keeping a per-requestCode cache of successful
 * results. Callers build the body with buildRequestBody and pass it to sendRequest. sendRequest
 * notifies listeners, then asks isCacheValid whether to answer from memory; otherwise it records
 * the send time and enqueues a ResponseCallback. The three maps keyed by requestCode are shared
 * state: ResponseCallback fills responseCache and responseBodies only when the business code is
 * 200, and isCacheValid reads and expires them.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.cache.tpPyu
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

/**
 * 网络请求统一客户端
 * 负责构建请求体、签名鉴权、发送请求及结果回调处理
 */
object ApiClient {

    // 签名分隔符，用于生成请求签名
    private val separator = tpPyu.qQwEo(StringPool.fetch(""))

    // 每个请求附带的固定请求头值
    private val authToken = tpPyu.qQwEo(StringPool.fetch(""))

    // 日志 Tag，用于区分 HTTP 日志与业务日志
    private val logTag = tpPyu.qQwEo(StringPool.fetch(""))

    // 服务端主机地址
    private val serverHost = tpPyu.qQwEo(StringPool.fetch(""))

    // 接口路径
    private val endpointPath = tpPyu.qQwEo(StringPool.fetch(""))

    // 请求基础地址，初始化时由主机地址拼接版本号
    private var requestUrl: String = ""

    /**
     * A cached entry counts as fresh while its age is at most this value, so an entry exactly
     * 300000 ms old still hits.
     */
    private const val cacheTtlMs = 300000L // 缓存有效期 5 分钟

    // 上次成功请求的 context：requestCode -> context 字符串
    private val responseCache = mutableMapOf<Int, String>()

    // 缓存时间记录：requestCode -> 上次请求时间戳
    private val requestTimes = mutableMapOf<Int, Long>()

    // 缓存响应内容：requestCode -> 响应 JSON
    private val responseBodies = mutableMapOf<Int, JSONObject?>()

    /**
     * The builder runs once, when the object is first initialized, so Logger.isEnabled() is
     * checked only then; turning logging on or off later does not change this client.
     */
    private var httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)  // 连接超时 30s
        .readTimeout(30, TimeUnit.SECONDS)     // 读取数据超时 30s
        .retryOnConnectionFailure(true)        // 允许连接失败时自动重试
        .apply {
            if (Logger.isEnabled()) {
                // 日志调试时配置打印请求体
                val logging = HttpLoggingInterceptor { msg -> logHttpMessage(msg) }.apply {
                    // At BODY level the interceptor sends request and response headers and bodies,
                    // line by line, to logHttpMessage.
                    level = HttpLoggingInterceptor.Level.BODY // 记录请求体
                }
                addInterceptor(logging)
            }
        }
        .build()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so serverHost is
     * already set here. sendRequest later appends endpointPath to this base.
     */
    init {
        requestUrl = serverHost + SceneManager.appConfig.host
    }

    private fun logHttpMessage(message: String) {
        Logger.logDebug(logTag, message)
    }

    /**
     * 从响应体中提取状态码
     * - 若缺失，使用框架默认错误码兜底
     * - 方法内部吞掉异常，返回默认值，避免影响主流程
     */
    private fun readStatusCode(requestCode: Int, rspBody: JSONObject): Int {
        // The code comes from rspBody[dataKey][codeKey]. If the data object is missing, the safe
        // call yields null and the Elvis operator returns DEFAULT. If data exists but has no code
        // field, optInt itself returns DEFAULT. For example, {dataKey:{codeKey:3}} gives 3 and {}
        // gives DEFAULT.
        return try {
            // 拿到dataKey值
            val data = rspBody.optJSONObject(StringKeys.dataKey)
            // 提取 code 字段（可能为 null）
            val code: Int? = data?.optInt(StringKeys.codeKey, SceneManager.DEFAULT)
            // Elvis 兜底：若 code 为 null，则用 defaultRestrict
            code ?: SceneManager.DEFAULT
        } catch (e: Exception) {
            // 解析异常，记录错误日志，并返回兜底错误码
            Logger.logError(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}${e.localizedMessage}")
            SceneManager.DEFAULT
        }
    }

    /**
     * 判断当前请求上下文是否满足并命中缓存
     * - 上下文与上次一致、未超时且有缓存响应时返回 true
     * - 超时时清除该请求的缓存响应
     */
    private fun isCacheValid(requestCode: Int, requestModel: JSONObject): Boolean {
        // 上次缓存的请求上下文对象（字符串形式）
        var lastObj: String = ""
        // 当前请求上下文对象（字符串形式）
        var currentObj: String = ""

        // An empty lastObj means no 200 response has been stored for this requestCode, which
        // forces a miss in the check below.
        lastObj = responseCache[requestCode] ?: ""
        try {
            // 提取 context 对象用于与上次比对
            val context = requestModel.optJSONObject(StringKeys.contextKey)
            // Without a context object, currentObj stays empty and the request can never hit the
            // cache.
            if (context != null) {
                currentObj = context.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 上下文一致 且未超过缓存时间
        if (currentObj.isNotEmpty() && lastObj.isNotEmpty() && lastObj.hashCode() == currentObj.hashCode()) {
            // 若无上一次记录，默认为现在时
            val now = System.currentTimeMillis() // 当前时间戳
            // With no recorded time, the age is 0 and the entry is treated as fresh. If the time
            // was recorded at 1000, a call at 301000 (age 300000) hits and one at 301001 misses.
            val lastRequestTime = requestTimes[requestCode] ?: now // 上次请求时间

            // 若上次请求在 5 分钟内，则命中缓存，复用本地数据
            if ((now - lastRequestTime) <= cacheTtlMs) {
                // A hit also needs a stored body, which is absent if none was ever stored or if an
                // earlier expiry nulled it.
                val lastResp = responseBodies[requestCode]
                if (lastResp != null) {
                    Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}$lastResp")
                    return true
                } else {
                    Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}")
                    return false
                }
            } else {
                Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}")
                // The body is nulled on expiry. sendRequest then resets requestTimes, but a
                // same-context call made before the new response arrives still misses, because no
                // body is stored.
                responseBodies[requestCode] = null
                return false
            }
        } else {
            // Both hash values are logged so that a context mismatch can be told apart from a
            // missing previous context.
            Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}$currentObj ${lastObj.hashCode()} ${currentObj.hashCode()}")
            return false
        }
    }

    /**
     * 构建上报请求体，包含公共字段与上下文信息
     */
    fun buildRequestBody(type: Int, requestCode: Int, context: JSONObject?): JSONObject {
        // Each field is looked up from collectInfo by the same key it is written under. When a
        // lookup yields null, org.json's put removes or omits that key instead of storing null.
        val collectInfo = RiskDeviceInfo.collectInfo()
        val body = JSONObject()

        // 请求基础信息
        body.put(StringKeys.typeKey, type)
        // The versionKey slot carries requestCode.
        body.put(StringKeys.versionKey, requestCode)

        // 请求基础信息
        body.put(StringKeys.uidKey, collectInfo[StringKeys.uidKey])
        body.put(StringKeys.appVersionKey, collectInfo[StringKeys.appVersionKey])
        body.put(StringKeys.platformKey, collectInfo[StringKeys.platformKey])
        // requestId is a fresh UUID on every call, but it sits at the top level. isCacheValid
        // compares only the contextKey object, so requestId does not stop a cache hit.
        body.put(StringKeys.requestIdKey, java.util.UUID.randomUUID())

        // 创建 context 对象
        val ctx = JSONObject()

        // 设备信息（设备区域）
        val deviceInfo = JSONObject()
        deviceInfo.put(StringKeys.deviceModelKey, collectInfo[StringKeys.deviceModelKey])
        deviceInfo.put(StringKeys.osVersionKey, collectInfo[StringKeys.osVersionKey])
        deviceInfo.put(StringKeys.localeKey, collectInfo[StringKeys.localeKey])
        deviceInfo.put(StringKeys.countryKey, collectInfo[StringKeys.countryKey])
        deviceInfo.put(StringKeys.channelKey, collectInfo[StringKeys.channelKey])
        deviceInfo.put(StringKeys.deviceKey, collectInfo[StringKeys.deviceKey])
        deviceInfo.put(StringKeys.networkKey, collectInfo[StringKeys.networkKey])

        // 应用信息（区域）
        val appInfo = JSONObject()
        appInfo.put(StringKeys.appNameKey, collectInfo[StringKeys.appNameKey])
        appInfo.put(StringKeys.appBuildKey, collectInfo[StringKeys.appBuildKey])
        appInfo.put(StringKeys.installIdKey, collectInfo[StringKeys.installIdKey])
        appInfo.put(StringKeys.bundleKey, collectInfo[StringKeys.bundleKey])
        appInfo.put(StringKeys.sdkKey, collectInfo[StringKeys.sdkKey])
        appInfo.put(StringKeys.pkgKey, collectInfo[StringKeys.pkgKey])

        // 用户信息（区域）
        val userInfo = JSONObject()
        userInfo.put(StringKeys.userKey, collectInfo[StringKeys.userKey])
        userInfo.put(StringKeys.userIdKey, collectInfo[StringKeys.userIdKey])
        // extraInfo holds the user token and is attached outside ctx, so it is also left out of
        // the cache comparison.
        val extraInfo = JSONObject().put(StringKeys.userTokenKey, collectInfo[StringKeys.userTokenKey])

        ctx.put(StringKeys.deviceInfoKey, deviceInfo)
        ctx.put(StringKeys.appInfoKey, appInfo)
        ctx.put(StringKeys.userInfoKey, userInfo)

        // 其他信息存在 条件附加
        if (context != null) {
            // The caller's context is nested under contextExtraKey. sendRequest reads the session
            // id from there.
            ctx.put(StringKeys.contextExtraKey, context)
        } else {
            Logger.logError(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}")
        }

        // 组装 context
        body.put(StringKeys.contextKey, ctx)
        body.put(StringKeys.extraInfoKey, extraInfo)
        return body
    }

    /**
     * 发送请求
     */
    fun sendRequest(
        requestCode: Int,
        requestBody: JSONObject,
        listeners: List<ReportListener>,
        result: ApiResultCallback,
    ) {
        // The request URL is serverHost plus appConfig.host plus endpointPath.
        val url = requestUrl + endpointPath
        val startTime = System.currentTimeMillis()
        // The session id is read along the path context → contextExtra → contextSessionKey. A
        // missing level gives null, which orEmpty turns into an empty string.
        val sessionId = try {
            requestBody.optJSONObject(StringKeys.contextKey)
                ?.optJSONObject(StringKeys.contextExtraKey)
                ?.optString(StringKeys.contextSessionKey).orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Listeners receive onRequest before the cache check, so cache hits report it too.
        listeners.forEach {
            it.onRequest(requestCode, sessionId, requestBody.toString(), RiskDeviceInfo.getInfo(StringKeys.networkKey))
        }

        // 命中缓存时直接回调，避免重复请求
        if (isCacheValid(requestCode, requestBody)) {
            // On a hit, listeners get onLoad and the callback gets the cached JSON with true and
            // the code read from it. The fresh 200 path also passes true, while notifyResult
            // passes false.
            responseBodies[requestCode]?.let { json ->
                Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")))
                val cost = System.currentTimeMillis() - startTime
                listeners.forEach {
                    it.onLoad(
                        requestCode,
                        tpPyu.qQwEo(StringPool.fetch("")),
                        tpPyu.qQwEo(StringPool.fetch("")), cost,
                        tpPyu.qQwEo(StringPool.fetch("")))
                }
                result.onResult(sessionId,json,true,readStatusCode(requestCode,json))
                // Returning here skips the requestTimes update, so repeated hits do not extend the
                // five-minute window. The window counts from the last network send.
                return
            }
        } else {
            Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}")
        }

        // 更新上次请求时间
        requestTimes[requestCode] = System.currentTimeMillis()

        // ts goes into the signature payload and a header, and it is handed to ResponseCallback as
        // requestTime. The server can therefore match the signature against the timestamp it
        // received.
        val ts = System.currentTimeMillis()
        Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")) + requestBody)
        // The UTF-8 JSON is encoded once. The same encodedBody string is both signed and sent as
        // the form part, so changing one without the other breaks the signature.
        val encodedBody = Base642.encode(requestBody.toString().toByteArray(Charsets.UTF_8))
        // With S for separator, the payload is S + encodedBody + S + ts + S.
        val rawSignaturePayload = "$separator$encodedBody$separator$ts$separator"
        // The hex digest of that payload becomes the signature header.
        val sig = HexDigest.digestToHex(rawSignaturePayload.toByteArray(Charsets.UTF_8))
        Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")) + sig)

        Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")) + url + " ")

        // 构建 POST 请求
        val request = Request.Builder()
            .url(url)
            .addHeader(tpPyu.qQwEo(StringPool.fetch("")), authToken)
            .addHeader(tpPyu.qQwEo(StringPool.fetch("")), sig)
            .addHeader(tpPyu.qQwEo(StringPool.fetch("")), ts.toString())
            .post(
                MultipartBody.Builder().run {
                    // The form holds only the encoded body. The auth token, signature and
                    // timestamp travel as headers, and the call is enqueued, so results arrive on
                    // OkHttp's callback thread.
                    setType(MultipartBody.FORM) // 使用FormData格式
                    addFormDataPart(tpPyu.qQwEo(StringPool.fetch("")), encodedBody)
                    build()
                })
            .build()

        // 异步执行请求
        httpClient.newCall(request).enqueue(ResponseCallback(startTime, requestBody, requestCode, listeners, result, sessionId,ts))
    }

    /**
     * 响应回调类
     * - 统一处理业务回调与监听器通知
     */
    class ResponseCallback(
        private val startTime: Long,                // 请求开始时间
        private val requestBody: JSONObject,        // 请求体（其 context 放入缓存）
        private val requestCode: Int,                 // 请求唯一标识
        private val listeners: List<ReportListener>, // 上报监听器列表
        private val callback: ApiResultCallback,                // 业务结果回调
        private val sessionId: String,
        private val requestTime: Long
    ) : Callback {

        /**
         * 通知业务结果与监听器
         * @param responseData 响应字符串（可能为错误信息或原始响应）
         * @param code 响应代码（2xx 表示成功，-1 表示异常）
         */
        private fun notifyResult(responseData: String, code: Int = -1) {
            // Every failure path ends here. The callback always receives defaultData with false
            // and SceneManager.DEFAULT, and only the listener notification depends on code.
            val cost = System.currentTimeMillis() - startTime
            val defaultCode = SceneManager.DEFAULT
            val defaultData = JSONObject().apply {
                put(tpPyu.qQwEo(StringPool.fetch("")), code)
                put(StringKeys.dataKey, JSONObject().apply { put(StringKeys.codeKey, defaultCode) })
                put(tpPyu.qQwEo(StringPool.fetch("")), responseData)
                put(tpPyu.qQwEo(StringPool.fetch("")), requestTime)
            }
            // A code of 500 goes to onFailure and the default -1 goes to onFinish. A 2xx value,
            // such as a business code of 201 passed from onResponse, goes to onLoad, although the
            // callback still gets false.
            val success = code in 200..299
            // 通知监听器（成功/失败）
            when {
                success -> listeners.forEach {
                    it.onLoad(
                        requestCode,
                        tpPyu.qQwEo(StringPool.fetch("")),
                        tpPyu.qQwEo(StringPool.fetch("")), cost,
                        code.toString()
                    )
                }

                // -1 arrives when notifyResult is called without a code, which happens on an
                // IOException or an empty response body.
                code == -1 -> {
                    listeners.forEach {
                        it.onFinish(
                            requestCode,
                            tpPyu.qQwEo(StringPool.fetch("")),
                            tpPyu.qQwEo(StringPool.fetch("")), cost,
                            code.toString(),
                            responseData)
                    }
                }

                else -> listeners.forEach {
                    it.onFailure(
                        requestCode,
                        tpPyu.qQwEo(StringPool.fetch("")),
                        tpPyu.qQwEo(StringPool.fetch("")), cost,
                        code.toString(),
                        code.toString(),
                        responseData)
                }
            }

            // 上报应用业务回调
            callback.onResult(sessionId, defaultData, false, defaultCode)
        }

        /**
         * 网络请求失败（异常）
         */
        override fun onFailure(call: Call, e: IOException) {
            // e.message may be null, in which case e.message.toString() passes the text "null" to
            // notifyResult.
            Logger.logError(SceneManager.TAG,  "${tpPyu.qQwEo(StringPool.fetch(""))}${e.message ?: e.toString()}")
            // 业务回调（返回异常类响应）
            notifyResult(e.message.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")))
            // resCode stays 0 until the top-level field is read. An exception thrown before then,
            // for example from invalid JSON, is reported with code 0 and reaches the listeners'
            // onFailure.
            var resCode = 0
            try {
                // 读取服务端响应内容
                val responseBodyString = response.body?.string()

                // An empty or missing body is reported with the default -1, so listeners get
                // onFinish.
                if (!responseBodyString.isNullOrEmpty()) {
                    // 打印完整响应
                    Logger.logDebug(SceneManager.TAG, tpPyu.qQwEo(StringPool.fetch("")) + responseBodyString)
                    val rsp = JSONObject(responseBodyString)
                    // resCode is read separately from responseModel.code. If fromJson or a later
                    // step throws, this top-level value becomes the code that notifyResult
                    // reports.
                    resCode = rsp.optInt(tpPyu.qQwEo(StringPool.fetch("")), 0)
                    val responseModel = SceneApiResponse.fromJson(rsp)
                    Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$responseModel")
                    val code = responseModel.code

                    // 写入缓存（仅 200 成功才更新）
                    if (200 == code) {
                        // cost is measured from the start of sendRequest, so it includes signing
                        // and queueing time as well as network time.
                        val cost = System.currentTimeMillis() - this@ResponseCallback.startTime
                        // dataObj keeps the response data under dataKey so that readStatusCode
                        // finds data.code both now and on later cache hits.
                        val dataObj = JSONObject().apply {
                            put(tpPyu.qQwEo(StringPool.fetch("")), responseModel.code)
                            put(StringKeys.dataKey, responseModel.data)
                            put(tpPyu.qQwEo(StringPool.fetch("")), responseModel.message)
                            put(tpPyu.qQwEo(StringPool.fetch("")), responseModel.timestamp)
                        }
                        try {
                            // The request's context string is stored for isCacheValid to compare.
                            // Together with the body stored below, it makes the next call with an
                            // identical context a hit within the window.
                            val requestContext = requestBody.optJSONObject(StringKeys.contextKey)
                            if (requestContext != null) {
                                responseCache[this@ResponseCallback.requestCode] = requestContext.toString()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.logError(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode ${e.message}")
                        }

                        // 写入缓存（仅 200 成功才更新）
                        responseBodies[this@ResponseCallback.requestCode] = dataObj
                        // After this write, responseCache, responseBodies and the requestTimes
                        // entry set before sending all describe the same request.
                        Logger.logDebug(SceneManager.TAG, "${tpPyu.qQwEo(StringPool.fetch(""))}$requestCode${tpPyu.qQwEo(StringPool.fetch(""))}$dataObj")

                        // restrict is taken from the cached shape, just as a later cache hit
                        // computes it.
                        val restrict = readStatusCode(this@ResponseCallback.requestCode, dataObj)

                        listeners.forEach {
                            it.onLoad(
                                requestCode,
                                tpPyu.qQwEo(StringPool.fetch("")),
                                tpPyu.qQwEo(StringPool.fetch("")), cost,
                                responseModel.code.toString()
                            )
                        }
                        // The fresh-success callback mirrors the cache-hit callback, with the same
                        // JSON shape and true.
                        callback.onResult(sessionId,dataObj, true,restrict)
                    } else {
                        val msg = "${tpPyu.qQwEo(StringPool.fetch(""))}$responseModel"
                        Logger.logError(SceneManager.TAG, msg)
                        // Passing the business code lets notifyResult choose the listener method.
                        // For example, 500 leads to onFailure.
                        notifyResult(msg, code)
                    }
                } else {
                    // 响应内容为空
                    val msg = tpPyu.qQwEo(StringPool.fetch(""))
                    Logger.logError(SceneManager.TAG, msg)
                    // With no code argument, the default -1 applies.
                    notifyResult(msg)
                }
            } catch (e: Exception) {
                // This block catches parse failures and any exception thrown in the success
                // branch, then reports them with resCode.
                e.printStackTrace()
                notifyResult(e.message.toString(), resCode)
            }
        }
    }
}
