/*
 * Sends a tracking request through BaseAdRequest, optionally after a delay, with the current
 * visibility state as its only parameter. It runs on the tracking executor and takes its timeout
 * from the host's cached tracking timeout. Results go to a required Callback. Success reports the
 * event string; failure reports the codes with a null slot.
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
import sg.bigo.ads.controller.Callback;
import sg.bigo.ads.controller.host.HostLoader;

import unnamed.StringCipher;

/**
 * 上报跟踪(Tracking)请求。
 */
public final class TrackingRequest extends BaseAdRequest {

    @NonNull
    private final Callback<String, Object> callback;

    public TrackingRequest(@NonNull HttpConfig adConfig,
                           @NonNull HostLoader hostLoader,
                           long delayMillis,
                           @NonNull Callback<String, Object> callback) {
        // The delay is handed to the parent, which owns the scheduling.
        super(adConfig, hostLoader, delayMillis);
        this.callback = callback;
    }

    @Override
    protected final void fillParams(@NonNull ParamCallback callback) {
        // Unlike the AdapterRequest variants, there is no parent fillParams call, so visibility
        // state is the only entry added here.
        int visibilityState = ActivityTracker.getVisibilityState();
        callback.put(StringCipher.decrypt(""), visibilityState);
    }

    @Nullable
    @Override
    protected final ExecutorService getExecutor() {
        return RequestTask.getTrackingExecutor();
    }

    @Override
    protected final long getTimeout() {
        final HostLoader controller = this.adController;
        // Falls back to the parent's timeout when no HostLoader is set.
        if (controller != null) {
            return controller.cache.timeouts.trackingTimeout;
        }
        return super.getTimeout();
    }

    @Override
    protected final void onEvent(@NonNull String event, @NonNull Map params) {
        // Only the event name reaches the callback; params are dropped.
        callback.onSuccess(getRequestId(), event);
    }

    @Override
    protected final void onFailure(int errorCode, int apiErrorCode, String reason) {
        // Passes null as the slot, since a tracking request has none.
        callback.onFailure(getRequestId(), errorCode, apiErrorCode, reason, null);
    }

    @NonNull
    @Override
    protected final HttpResult createHttpRequest() {
        // The request object comes from the HostLoader, keyed by a cipher-decoded string.
        return adController.createRequest(StringCipher.decrypt(""));
    }
}
