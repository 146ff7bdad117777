/*
 * General AdapterRequest that keeps the parent's parameters, retry answer and timeout. It only
 * chooses the shared request executor and builds its HTTP request through the HostLoader.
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

public final class ExecutorRequest extends AdapterRequest {

    public ExecutorRequest(
        @NonNull final Map adTypeSlots,
        @NonNull final HttpConfig adConfig,
        @NonNull final HostLoader hostLoader,
        @NonNull final RequestController requestController) {
        super(adTypeSlots, adConfig, hostLoader, requestController);
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        // Same executor getter that PrefetchRequest uses.
        return RequestTask.getRequestExecutor();
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        // The request object comes from the HostLoader, keyed by a cipher-decoded string.
        return adController.createRequest(StringCipher.decrypt(""));
    }
}
