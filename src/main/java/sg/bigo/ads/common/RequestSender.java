/*
 * Contract for sending a report body. Implementations deliver the outcome through
 * ResponseCallback: either the response text or the HTTP and error codes.
 */
package sg.bigo.ads.common;

import java.util.Map;

/**
 * 上报请求的发送方：把参数体发往上报服务，结果经 ResponseCallback 返回。
 * 由SDK初始化时提供实现(core.cache.EventReporter、core.report.event.EventUploader 使用)。
 */
public interface RequestSender {

    void send(Map<String, Object> body, ResponseCallback callback);

    interface ResponseCallback {

        void onSuccess(String responseBody);

        void onFailure(int httpCode, int errorCode, String errorMsg);
    }
}
