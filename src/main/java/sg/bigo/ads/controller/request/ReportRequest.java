/*
 * Sends reports through BaseAdRequest. After the parent handles each event or error, both are
 * forwarded to an optional Listener tagged with this request's id. It sends no extra parameters,
 * turns encryption off and runs on the report executor. The MIME type is parsed from a cipher
 * string, and the timeout is the host's cached report timeout. Because onEvent and onFailure do
 * nothing, callers see results only through the Listener.
 */
package sg.bigo.ads.controller.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.network.MimeType;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.controller.host.HostLoader;

import unnamed.StringCipher;

/**
 * 上报请求。
 */
public final class ReportRequest extends BaseAdRequest {

    /**
     * May be null; then only the parent's reporting happens.
     */
    private Listener listener;

    /**
     * 事件和错误回调监听器。
     */
    public interface Listener {

        /**
         * 错误回调。
         */
        void onReport(String url, int requestID, int errCode, int subCode, @NonNull String reason, @Nullable Map<String, Object> extras);

        /**
         * 事件回调。
         */
        void onReport(String url, int requestID, String event, @Nullable Map<String, Object> extras);
    }

    public ReportRequest(@NonNull HttpConfig adConfig,
                         @NonNull HostLoader hostLoader,
                         Listener listener) {
        super(adConfig, hostLoader);
        this.listener = listener;
    }

    @Override
    protected final void reportEvent(String url, @NonNull String event, @NonNull Map params) {
        // The parent runs first, then the listener receives the same url, event and params plus
        // the request id.
        super.reportEvent(url, event, params);
        // 通知监听器
        Listener listener = this.listener;
        if (listener != null) {
            listener.onReport(url, getRequestId(), event, params);
        }
    }

    @Override
    protected final void reportError(String url, int errCode, int subCode, String reason, @Nullable Map extras) {
        // Same order as reportEvent: parent handling first, then the listener's error overload.
        super.reportError(url, errCode, subCode, reason, extras);
        // 通知监听器
        Listener listener = this.listener;
        if (listener != null) {
            listener.onReport(url, getRequestId(), errCode, subCode, reason, extras);
        }
    }

    @Override
    protected final boolean shouldEncrypt() {
        // Report bodies go out unencrypted, unlike subclasses that keep the parent's default.
        return false;
    }

    @Override
    protected final void fillParams(@NonNull ParamCallback callback) {
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        return RequestTask.getReportExecutor();
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        return adController.createRequest(StringCipher.decrypt(""));
    }

    @Override
    protected final MimeType getMimeType() {
        // The content type is parsed from a cipher-decoded string, not taken from the parent
        // default.
        return MimeType.parse(StringCipher.decrypt(""));
    }

    @Override
    protected final long getTimeout() {
        final HostLoader controller = this.adController;
        // Without a HostLoader, the parent's timeout applies.
        if (controller != null) {
            return controller.cache.timeouts.reportTimeout;
        }
        return super.getTimeout();
    }

    @Override
    protected final void onEvent(@NonNull String s, @NonNull Map map) {
        // 上报请求不处理
    }

    @Override
    protected final void onFailure(int errCode, int subCode, String reason) {
        // 上报请求不处理
    }
}
