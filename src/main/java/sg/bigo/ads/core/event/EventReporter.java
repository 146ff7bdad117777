package sg.bigo.ads.core.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.http.HttpClient;
import sg.bigo.ads.common.http.HttpException;
import sg.bigo.ads.common.http.request.BaseRequest;
import sg.bigo.ads.common.http.request.HttpRequest;
import sg.bigo.ads.common.http.request.RequestSource;
import sg.bigo.ads.common.http.response.HttpResponse;
import sg.bigo.ads.common.http.response.HttpSuccess;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringFog;

/**
 * The utility for reporting ad events.
 */
public final class EventReporter {

    /**
     * The async callback interface to report ad events.
     */
    public interface ReportCallback {
        /**
         * Called when the request got a response, or failed after a retry had been decided.
         */
        void onSuccess();

        /**
         * Called when the request failed without a retry.
         */
        void onFailure();

        /**
         * Decides whether a request error code should be retried.
         *
         * @param errCode Request error code.
         * @return True to retry, otherwise false.
         */
        boolean shouldRetry(int errCode);
    }

    /**
     * Send event information to server.
     *
     * @param event          The event that occurred.
     * @param url            The event url.
     * @param instanceId     The ad instance id.
     * @param extras         Extra values added to the reported data.
     * @param reportCallback The async callback interface to report ad events.
     */
    public static void report(@NonNull String event, @Nullable String url, @Nullable String instanceId, Map<String, String> extras, final ReportCallback reportCallback) {
        sendWithCallback(event, url, instanceId, false, 0, extras, reportCallback);
    }

    private static void reportEvent(String event, String url, String instanceId, boolean isCache, int duration, Map<String, String> extras) {
        recordEvent(event, StringFog.decrypt(""), url, instanceId, isCache, duration, extras, 0, "");
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static void sendWithCallback(final @NonNull String event, final @Nullable String url, final @Nullable String instanceId, final boolean isCache, final int duration, final @Nullable Map<String, String> extras, final ReportCallback reportCallback) {
        if (AppSettings.isActive()) {
            return;
        }
        Logger.logPrint(0, 3, StringFog.decrypt(""), StringFog.decrypt("").concat(String.valueOf(url)));
        reportEvent(event, url, instanceId, isCache, duration, extras);
        HttpRequest req = new HttpRequest<>(new RequestSource(url));
        req.executor = RequestTask.taskExecutor();
        HttpClient.enqueue(req, new HttpCallback<HttpSuccess>() {
            private final List<Integer> retryCodes = new ArrayList<>();
            private int lastCode = -1;
            private boolean retried = false;

            @Override
            public final HttpResponse parseResponse(@NonNull HttpSuccess httpSuccess) {
                return httpSuccess;
            }

            @Override
            public final void onAttemptFailed(@NonNull BaseRequest request, @Nullable String errMsg, int errCode) {
                super.onAttemptFailed((HttpRequest) request, errMsg, errCode);
                retryCodes.add(errCode);
            }

            @Override
            public final void onResponse(@NonNull BaseRequest request, @NonNull HttpResponse response) {
                HttpSuccess success = (HttpSuccess) response;
                if (reportCallback != null) {
                    reportCallback.onSuccess();
                }
                recordEvent(event, StringFog.decrypt(""), url, instanceId, isCache, duration, extras, success.code, StringFog.decrypt(""));
            }

            @Override
            public final void onError(@NonNull BaseRequest request, @NonNull HttpException exception) {
                String stage;
                int errorCode;
                String errorMsg;
                if (retried) {
                    if (reportCallback != null) {
                        reportCallback.onSuccess();
                    }
                    stage = StringFog.decrypt("");
                    errorCode = lastCode;
                    errorMsg = StringFog.decrypt("");
                } else {
                    Logger.logPrint(0, 3, StringFog.decrypt(""), new StringBuilder(StringFog.decrypt("")).append(exception.getMessage()).toString());
                    if (reportCallback != null) {
                        reportCallback.onFailure();
                    }
                    stage = StringFog.decrypt("");
                    errorCode = exception.code;
                    errorMsg = exception.getMessage();
                }
                recordEvent(event, stage, url, instanceId, isCache, duration, extras, errorCode, errorMsg);
            }

            @Override
            public final boolean shouldRetry(@NonNull BaseRequest request, int errCode) {
                HttpRequest httpRequest = (HttpRequest) request;
                retryCodes.add(errCode);
                for (int retryCode : retryCodes) {
                    boolean shouldRetries = reportCallback != null && reportCallback.shouldRetry(retryCode);
                    boolean shouldRetry = shouldRetries || super.shouldRetry(httpRequest, retryCode);
                    if (shouldRetry) {
                        lastCode = retryCode;
                        retried = true;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static void recordEvent(String event, String stage, String url, String instanceId, boolean isCache, int duration, Map<String, String> extras, int errorCode, String errorMsg) {
        if (extras == null) {
            extras = new HashMap<>();
        }

        if (TextUtils.isEmpty(event)) {
            event = StringFog.decrypt("");
        }

        Map<String, String> reports = new HashMap<>(extras);
        // ------------- basic parameters -------------
        reports.put(StringFog.decrypt(""), event);
        reports.put(StringFog.decrypt(""), url);
        reports.put(StringFog.decrypt(""), instanceId);
        reports.put(StringFog.decrypt(""), stage);
        reports.put(StringFog.decrypt(""), isCache ? StringFog.decrypt("") : StringFog.decrypt(""));
        // ------------- error parameters -------------
        reports.put(StringFog.decrypt(""), String.valueOf(errorCode));
        reports.put(StringFog.decrypt(""), errorMsg == null ? "" : errorMsg);
        // ------------- report -------------
        reports.put(StringFog.decrypt(""), String.valueOf(duration));
        if (StringFog.decrypt("").equals(event)
                || StringFog.decrypt("").equals(event)
                || StringFog.decrypt("").equals(event)) {
            AdReporter.reportMap(reports);
        } else if (StringFog.decrypt("").equals(event)
                || StringFog.decrypt("").equals(event)
                || StringFog.decrypt("").equals(event)) {
            AdReporter.reportSecondaryMap(reports);
        } else {
            Logger.logPrint(0, 3, StringFog.decrypt(""), StringFog.decrypt("").concat(event));
        }
    }
}
