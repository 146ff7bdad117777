/*
 * Prefetch variant of AdapterRequest, built the same way as ExecutorRequest. It keeps the parent's
 * parameters and timeout, runs on the request executor and builds its HTTP request through the
 * HostLoader.
 */
package sg.bigo.ads.controller.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.controller.RequestController;
import sg.bigo.ads.controller.host.HostLoader;

import unnamed.StringCipher;

/**
 * 预取请求。
 */
public final class PrefetchRequest extends AdapterRequest {

    public PrefetchRequest(@NonNull Map adTypeSlots,
                           @NonNull HttpConfig adConfig,
                           @NonNull HostLoader hostLoader,
                           @NonNull RequestController requestController) {
        super(adTypeSlots, adConfig, hostLoader, requestController);
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        // Uses the same executor getter as ExecutorRequest rather than a prefetch-specific one.
        return RequestTask.getRequestExecutor();
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        return adController.createRequest(StringCipher.decrypt(""));
    }
}
