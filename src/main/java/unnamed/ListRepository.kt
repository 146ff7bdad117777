/*
 * Sends request objects to a backend through SecureHttpClient, after first attaching device
 * information from ClientInfoCollector and logging the JSON when allowed. The fetch methods block
 * and return the order list from the response. The payment methods return nothing and pass results
 * to the success, failure and error callbacks they are given.
 */
package unnamed

import com.callevex.app.MainApp

object ListRepository {

    private val TAG = ""

    fun fetchItems(param: AcidForm): List<OrderResponse.Order>? {

        // Client info must be attached before serialising, because both the logged JSON and the
        // posted JSON are built after this step.
        param.putJson(ClientInfoCollector.collectSystemInfo(MainApp.app))

        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + param.toJsonString())
        }

        val response = SecureHttpClient.instance.postSync(
            "", param.toJsonString(), param.isSet()
        )

        // Null when postSync gives no response; otherwise it is whatever responseData holds, which
        // may also be null.
        return response?.responseData
    }

    /**
     * Posts to the builder's own URL and follows its isEncrypt flag. Results come back only
     * through the three callbacks.
     */
    fun submitPayment(
        payInfo: PaymentRequestBuilder<*>,
        onSuccess: SuccessCallback<ResponseWrapper<RedeemInfo>>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {
        payInfo.setJson(ClientInfoCollector.collectSystemInfo(MainApp.app))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + payInfo.toJsonString())
        }
        SecureHttpClient.instance.postItems(
            payInfo.url, payInfo.toJsonString(), payInfo.isEncrypt, onSuccess, onFail, onError
        )
    }

    /**
     * Same flow as submitPayment, but it goes through postPcu and its success callback gets an
     * ApiResponse.
     */
    fun submitPaymentForResult(
        payInfo: PaymentRequestBuilder<*>,
        onSuccess: SuccessCallback<ApiResponse>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {
        payInfo.setJson(ClientInfoCollector.collectSystemInfo(MainApp.app))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + payInfo.toJsonString())
        }
        SecureHttpClient.instance.postPcu(
            payInfo.url, payInfo.toJsonString(), payInfo.isEncrypt, onSuccess, onFail, onError
        )
    }

    /**
     * Same steps and result rules as fetchItems.
     */
    fun fetchEntries(param: AcidForm): List<OrderResponse.Order>? {
        param.putJson(ClientInfoCollector.collectSystemInfo(MainApp.app))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + param.toJsonString())
        }
        val response = SecureHttpClient.instance.postSync(
            "", param.toJsonString(), param.isSet()
        )
        return response?.responseData
    }

    /**
     * Guards debug logging, so a request body is turned into a string for the log only when
     * LogUtil allows it.
     */
    fun isLoggingEnabled(): Boolean = LogUtil.isLoggable()
}
