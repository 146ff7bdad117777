/*
 * Bid variant of AdapterRequest. It adds the session id, the current visibility state and the
 * network type to the parameters the parent fills. It runs on the bid executor and builds its HTTP
 * request through the HostLoader. Its timeout comes from the host's cached bid timeout.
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
 * Bid 请求。
 */
public final class BidRequest extends AdapterRequest {

    public BidRequest(@NonNull Map adTypeSlots,
                       @NonNull HttpConfig adConfig,
                       @NonNull HostLoader hostLoader,
                       @NonNull RequestController requestController) {
        super(adTypeSlots, adConfig, hostLoader, requestController);
    }

    @Override
    protected final void fillParams(@NonNull ParamCallback callback) {
        // Parent parameters go in first, then these three entries under cipher-decoded keys.
        super.fillParams(callback);
        callback.put(StringCipher.decrypt(""), adConfig.getSessionId());
        int visibilityState = ActivityTracker.getVisibilityState();
        callback.put(StringCipher.decrypt(""), visibilityState);
        callback.put(StringCipher.decrypt(""), adConfig.getNetworkType());
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        return RequestTask.getBidExecutor();
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        return adController.createRequest(StringCipher.decrypt(""));
    }

    @Override
    protected final long getTimeout() {
        final HostLoader controller = this.adController;
        // Without a HostLoader, the parent's timeout is used instead of the cached bid timeout.
        if (controller != null) {
            return controller.cache.timeouts.bidTimeout;
        }
        return super.getTimeout();
    }
}
