package unnamed

import com.app.main.MainApp

object ListRepository {

    private val TAG = ""

    fun fetchItems(param: AcidForm): List<OrderResponse.Order>? {

        param.setDeviceInfo(DeviceInfoCollector2.collectSystemInfo(MainApp.appContext()))

        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + param.getUrl())
        }

        val response = SecureHttpClient.postSync(
            "", param.getUrl(), param.getEncrypt()
        )

        return response?.orders
    }

    fun submitPayment(
        payInfo: RequestBuilder3<*>,
        onSuccess: SuccessCallback<ResponseWrapper<RedeemInfo>>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {
        payInfo.setJson(DeviceInfoCollector2.collectSystemInfo(MainApp.appContext()))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + payInfo.toJsonString())
        }
        SecureHttpClient.postItems(
            payInfo.getUrl(), payInfo.toJsonString(), payInfo.isEncrypt(), onSuccess, onFail, onError
        )
    }

    fun submitPaymentForResult(
        payInfo: RequestBuilder3<*>,
        onSuccess: SuccessCallback<ApiResponse>,
        onFail: FailureListener,
        onError: LoadErrorListener
    ) {
        payInfo.setJson(DeviceInfoCollector2.collectSystemInfo(MainApp.appContext()))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + payInfo.toJsonString())
        }
        SecureHttpClient.postPcu(
            payInfo.getUrl(), payInfo.toJsonString(), payInfo.isEncrypt(), onSuccess, onFail, onError
        )
    }

    fun fetchEntries(param: AcidString): List<OrderResponse.Order>? {
        param.setDeviceInfo(DeviceInfoCollector2.collectSystemInfo(MainApp.appContext()))
        if (isLoggingEnabled()) {
            LogUtil.logDebug(TAG, "" + param.getUrl())
        }
        val response = SecureHttpClient.postSync(
            "", param.getUrl(), param.getEncrypt()
        )
        return response?.orders
    }

    fun isLoggingEnabled(): Boolean = LogUtil.isLoggable()
}
