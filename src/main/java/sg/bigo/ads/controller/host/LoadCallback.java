/*
 * Receives the outcome of the ReportRequest started by HostLoader.tryFetch. Each outcome clears
 * the `loading` flag and reports a state event when params lack a certain entry. It then forwards
 * the outcome to the optional chained listener and to HostLoader.callback. onComplete also stores
 * the current time in the route table's lastFailureTime and persists it.
 */
package sg.bigo.ads.controller.host;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.MapUtils;
import sg.bigo.ads.controller.AdControllerListener;
import sg.bigo.ads.controller.cache.ExpiringRouteTable;
import sg.bigo.ads.controller.request.ReportRequest;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

final class LoadCallback implements ReportRequest.Listener {
    final HostLoader host;
    final ExpiringRouteTable routeTable;
    final long startTime;
    final ReportRequest.Listener listener;

    LoadCallback(HostLoader host, ExpiringRouteTable routeTable, long startTime, ReportRequest.Listener listener) {
        this.host = host;
        this.routeTable = routeTable;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public final void onFailure(
            String requestUrl,
            int errCode,
            int httpCode,
            int adCount,
            @NonNull String adSource,
            @Nullable Map<String, Object> params
    ) {
        // Cleared before forwarding, so any fetch the listeners below trigger is not refused as
        // already in flight.
        this.host.loading.set(false);
        String ad = MapUtils.getString(params, StringCipher.decrypt(""));
        // The state event is sent only when the entry read from params is missing or empty.
        boolean requestState = !TextUtils.isEmpty(ad);
        if (!requestState) {
            long duration =
                    (this.startTime <= 0) ? 0 : SystemClock.elapsedRealtime() - this.startTime;
            // Code 4001 is reported, with the HTTP code, the ad count and the ad source joined
            // into the message.
            AdReporter.reportStateEvent(
                    duration,
                    false,
                    requestUrl,
                    4001,
                    StringCipher.decrypt("")
                            + httpCode
                            + StringCipher.decrypt("")
                            + adCount
                            + StringCipher.decrypt("")
                            + adSource
            );
        }
        ReportRequest.Listener listener = this.listener;
        if (listener != null) {
            // The chained listener is the one passed to tryFetch. For refreshTask it falls back to
            // tryLoad.
            listener.onFailure(requestUrl, errCode, httpCode, adCount, adSource, params);
        }
        AdControllerListener controllerListener = this.host.callback;
        if (controllerListener != null) {
            controllerListener.onRequestFailed(errCode, httpCode, adCount, adSource, params);
        }
    }

    @Override
    public final void onComplete(
            String requestUrl,
            int errCode,
            String reason,
            @Nullable Map<String, Object> params
    ) {
        this.host.loading.set(false);
        // Stored in wall-clock time and persisted at once with no delay.
        this.routeTable.lastFailureTime = System.currentTimeMillis();
        this.host.cache.saveDelayed(0L);
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
        );
        String ad = MapUtils.getString(params, StringCipher.decrypt(""));
        boolean requestState = !TextUtils.isEmpty(ad);
        if (!requestState) {
            long duration =
                    (this.startTime <= 0) ? 0 : SystemClock.elapsedRealtime() - this.startTime;
            // Code 4002 is reported with a fixed message and the time elapsed since startTime.
            AdReporter.reportStateEvent(
                    duration,
                    false,
                    requestUrl,
                    4002,
                    StringCipher.decrypt("")
            );
        }
        ReportRequest.Listener listener = this.listener;
        if (listener != null) {
            listener.onComplete(requestUrl, errCode, reason, params);
        }
        AdControllerListener controllerListener = this.host.callback;
        if (controllerListener != null) {
            // The controller receives only the error code and the reason, not params.
            controllerListener.onRequestFinished(errCode, reason);
        }
    }
}
