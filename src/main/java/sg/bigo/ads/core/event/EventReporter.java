/*
 * Sends ad event URLs as HTTP requests and records a tracking map at each stage. report forwards
 * to sendWithCallback with the cache flag false and a duration of 0. sendWithCallback first
 * records a request stage through reportEvent, then enqueues the request. Its HTTP callback then
 * records the outcome and notifies the ReportCallback. recordEvent builds every map from a copy of
 * the extras and chooses primary or secondary reporting by event name.
 */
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
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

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
        // Fixed values: cache flag false and duration 0.
        sendWithCallback(event, url, instanceId, false, 0, extras, reportCallback);
    }

    /**
     * Records the pre-request stage with error code 0 and an empty message.
     */
    private static void reportEvent(String event, String url, String instanceId, boolean isCache, int duration, Map<String, String> extras) {
        recordEvent(event, StringCipher.decrypt(""), url, instanceId, isCache, duration, extras, 0, "");
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static void sendWithCallback(final @NonNull String event, final @Nullable String url, final @Nullable String instanceId, final boolean isCache, final int duration, final @Nullable Map<String, String> extras, final ReportCallback reportCallback) {
        // When isActive() is true nothing is sent or recorded and the ReportCallback is never
        // called.
        if (AppSettings.isActive()) {
            return;
        }
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(url)));
        reportEvent(event, url, instanceId, isCache, duration, extras);
        HttpRequest req = new HttpRequest(new RequestSource(url));
        req.executor = RequestTask.taskExecutor();
        HttpClient.enqueue(req, new HttpCallback<HttpSuccess>() {
            // Retry state belongs to this one callback instance, so each request tracks its own
            // history.
            private final List<Integer> retryCodes = new ArrayList<>();
            private int lastCode = -1;
            private boolean retried = false;

            @Override
            public final HttpResponse createResponse(@NonNull HttpSuccess httpSuccess) {
                return httpSuccess;
            }

            @Override
            public final void onAttemptFailed(@NonNull BaseHttpRequest request, @Nullable String errMsg, int errCode) {
                super.onAttemptFailed((HttpRequest) request, errMsg, errCode);
                // Each failed attempt's code is appended, but shouldRetry clears the list first,
                // so this list only affects later shouldRetry calls if attempts fail without one.
                retryCodes.add(errCode);
            }

            @Override
            public final void onSuccess(@NonNull BaseHttpRequest request, @NonNull HttpSuccess response) {
                HttpSuccess success = response;
                if (reportCallback != null) {
                    // The callback is notified before recording, and the HTTP response code is
                    // recorded in the error-code slot.
                    reportCallback.onSuccess();
                }
                recordEvent(event, StringCipher.decrypt(""), url, instanceId, isCache, duration, extras, success.code, StringCipher.decrypt(""));
            }

            @Override
            public final void onFailure(@NonNull BaseHttpRequest request, @NonNull HttpRequestException exception) {
                String stage;
                int errorCode;
                String errorMsg;
                // Once any retry has been granted, a final failure counts as success for the
                // callback and is recorded with the code that triggered the retry. Example: the
                // first attempt fails with 500 and a retry is granted, then the retry fails with
                // 404; the callback gets onSuccess and code 500 is recorded.
                if (retried) {
                    if (reportCallback != null) {
                        reportCallback.onSuccess();
                    }
                    stage = StringCipher.decrypt("");
                    errorCode = lastCode;
                    errorMsg = StringCipher.decrypt("");
                } else {
                    // Without a retry, the failure is logged, onFailure is called, and the
                    // exception's own code and message are recorded.
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(exception.getMessage()).toString());
                    if (reportCallback != null) {
                        reportCallback.onFailure();
                    }
                    stage = StringCipher.decrypt("");
                    errorCode = exception.code;
                    errorMsg = exception.getMessage();
                }
                recordEvent(event, stage, url, instanceId, isCache, duration, extras, errorCode, errorMsg);
            }

            @Override
            public final boolean shouldRetry(@NonNull BaseHttpRequest request, int errCode) {
                HttpRequest httpRequest = (HttpRequest) request;
                // The list is cleared and given only errCode, so the loop checks exactly that one
                // code: the listener's answer first, then the base policy.
                retryCodes.clear();
                retryCodes.add(errCode);
                for (int retryCode : retryCodes) {
                    boolean shouldRetries = reportCallback != null && reportCallback.shouldRetry(retryCode);
                    boolean shouldRetry = shouldRetries || super.shouldRetry(httpRequest, retryCode);
                    if (shouldRetry) {
                        // Remembers the granted code for onFailure; retried is never reset for
                        // this request.
                        lastCode = retryCode;
                        retried = true;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A null extras map becomes an empty one and an empty event name becomes a default constant.
     * The caller's map is copied, never modified. A null error message is recorded as empty. The
     * event name picks primary or secondary reporting; any other name only produces a log line.
     */
    private static void recordEvent(String event, String stage, String url, String instanceId, boolean isCache, int duration, Map<String, String> extras, int errorCode, String errorMsg) {
        if (extras == null) {
            extras = new HashMap<>();
        }

        if (TextUtils.isEmpty(event)) {
            event = StringCipher.decrypt("");
        }

        Map<String, String> reports = new HashMap<>(extras);
        // ------------- basic parameters -------------
        reports.put(StringCipher.decrypt(""), event);
        reports.put(StringCipher.decrypt(""), url);
        reports.put(StringCipher.decrypt(""), instanceId);
        reports.put(StringCipher.decrypt(""), stage);
        // The cache flag is written as one of two constant values.
        reports.put(StringCipher.decrypt(""), isCache ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        // ------------- error parameters -------------
        reports.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        reports.put(StringCipher.decrypt(""), errorMsg == null ? "" : errorMsg);
        // ------------- report -------------
        reports.put(StringCipher.decrypt(""), String.valueOf(duration));
        if (StringCipher.decrypt("").equals(event)
                || StringCipher.decrypt("").equals(event)
                || StringCipher.decrypt("").equals(event)) {
            AdReporter.reportMap(reports);
        } else if (StringCipher.decrypt("").equals(event)
                || StringCipher.decrypt("").equals(event)
                || StringCipher.decrypt("").equals(event)) {
            AdReporter.reportSecondaryMap(reports);
        } else {
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(event));
        }
    }
}
