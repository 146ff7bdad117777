/*
 * Cache variant of AdapterRequest. It adds the session id and visibility state to the parent's
 * parameters but, unlike BidRequest, no network type. It declares no retry and runs on the cache
 * executor. Its timeout comes from the host's cached cache timeout.
 */
package sg.bigo.ads.controller.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.controller.RequestController;
import sg.bigo.ads.controller.host.HostLoader;

import unnamed.StringCipher;

/**
 * 缓存广告请求。
 */
public final class CacheRequest extends AdapterRequest {

    public CacheRequest(@NonNull Map adTypeSlots,
                        @NonNull HttpConfig adConfig,
                        @NonNull HostLoader hostLoader,
                        @NonNull RequestController requestController) {
        super(adTypeSlots, adConfig, hostLoader, requestController);
    }

    @Override
    protected final void fillParams(@NonNull ParamCallback callback) {
        // Parent parameters first, then the session id and the visibility state read at fill time.
        super.fillParams(callback);
        callback.put(StringCipher.decrypt(""), adConfig.getSessionId());
        int visibilityState = ActivityTracker.getVisibilityState();
        callback.put(StringCipher.decrypt(""), visibilityState);
    }

    @Override
    protected final boolean shouldRetry() {
        // Answers false on every call, so this request never declares itself retryable.
        return false;
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        return RequestTask.getCacheExecutor();
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        return adController.createRequest(StringCipher.decrypt(""));
    }

    @Override
    protected final long getTimeout() {
        final HostLoader controller = this.adController;
        // Falls back to the parent's timeout when no HostLoader is set.
        if (controller != null) {
            return controller.cache.timeouts.cacheTimeout;
        }
        return super.getTimeout();
    }
}
