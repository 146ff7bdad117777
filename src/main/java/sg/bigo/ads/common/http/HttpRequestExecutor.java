/*
 * Runs HTTP requests for the HttpClient interface, either as a task built from the request's
 * executor (enqueue, enqueueRetryable) or on the calling thread (execute). Each run wraps the
 * request parameters in an HttpRequest that shares this executor's redirect tracker and config. It
 * then opens the connection and, when a redirect is reported and a copy for the new URL can be
 * built, recurses on that copy. Outcomes reach the callback through onRedirect, onResponseCode,
 * onSuccess and a final onResult. The connection and stream are closed here unless a successful
 * response is handed over with a closer for the caller.
 */
package sg.bigo.ads.common.http;

import android.net.TrafficStats;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.network.HttpClient;
import sg.bigo.ads.common.network.HttpErrorResult;
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.RedirectNotFollowedException;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.utils.FileUtils2;

import unnamed.StringCipher;

public final class HttpRequestExecutor implements HttpClient {

    /**
     * One tracker serves every request of this executor, so host mappings recorded while checking
     * redirects are kept across requests.
     */
    private final RedirectTracker redirectTracker = new RedirectTracker();

    /**
     * May be null; it is passed unchanged into every HttpRequest that runRequest builds.
     */
    @Nullable
    private final HttpConfig config;

    public HttpRequestExecutor(@Nullable HttpConfig config) {
        this.config = config;
        RequestTask.prepare();
    }

    /**
     * The response is recorded in the request's HttpResult only when the request has no redirect;
     * the callback always gets the final response afterwards.
     */
    private static void notifySuccess(@NonNull HttpCallback<HttpResponse> callback, @NonNull HttpRequest request, @NonNull HttpResponse response) {
        if (!request.hasRedirect()) {
            request.params.result.recordResponse();
        }
        callback.onResult(request.params, response);
    }

    /**
     * Records on the HttpResult only for a request without a redirect, and only by exact class: a
     * plain HttpRequestException counts as an exception, an HttpErrorResult counts as a response,
     * and any other subclass records nothing. The callback is told in every case.
     */
    private static void notifyFailure(@NonNull HttpCallback<HttpResponse> callback, @NonNull HttpRequest request, @NonNull HttpRequestException failure) {
        if (!request.hasRedirect()) {
            HttpResult result = request.params.result;
            if (failure.getClass() == HttpRequestException.class) {
                result.recordException();
            } else if (failure.getClass() == HttpErrorResult.class) {
                result.recordResponse();
            }
        }
        callback.onResult(request.params, failure);
    }

    @Override
    public final void enqueue(@NonNull BaseHttpRequest params, @NonNull HttpCallback callback) {
        // Both queued paths pass true, so the connection is closed after the callbacks and no
        // ConnectionCloser is handed out.
        RequestTask task = new RequestTask(params.executor, params, callback) {
            @Override
            protected final void execute(BaseHttpRequest params, HttpCallback callback) {
                HttpRequestExecutor.this.runRequest(params, callback, true);
            }
        };
        task.submit();
    }

    /**
     * The flag becomes closeResponse in executeRequest; false keeps a successful connection open
     * for the caller.
     */
    final void runRequest(@NonNull BaseHttpRequest params, @NonNull HttpCallback<HttpResponse> callback, boolean ignore) {
        HttpRequest request = new HttpRequest(params, redirectTracker, config);
        executeRequest(request, callback, ignore);
    }

    @Override
    public final void enqueueRetryable(@NonNull BaseHttpRequest params, @NonNull HttpCallback callback) {
        RequestTask task = new RequestTask(params.executor, params, callback) {
            @Override
            protected final void execute(BaseHttpRequest params, HttpCallback callback) {
                HttpRequestExecutor.this.runRequest(params, callback, true);
            }
        };
        task.submit();
    }

    @Override
    public final void execute(@NonNull BaseHttpRequest params, @NonNull HttpCallback callback) {
        // Runs on the calling thread with closeResponse false, so after a success the caller must
        // close the HttpSuccess closer to disconnect.
        runRequest(params, callback, false);
    }

    private void executeRequest(@NonNull HttpRequest request,
                                @NonNull HttpCallback<HttpResponse> callback,
                                boolean closeResponse) {
        // Tags this thread's network traffic for TrafficStats; both the normal exit and the
        // rethrow path clear the tag again.
        TrafficStats.setThreadStatsTag(9999000);
        sg.bigo.ads.common.http.HttpResponse httpConnection = null;
        Closeable stream = null;
        // the connection stays open for the caller only after a successful response without closeResponse
        boolean release = closeResponse;
        try {
            try {
                httpConnection = new sg.bigo.ads.common.http.HttpResponse(request);
                boolean redirected = false;
                // A non-null result means the response carries redirect information; the callback
                // hears about it before any decision to follow it.
                sg.bigo.ads.common.http.HttpResponse.RedirectInfo redirectInfo = httpConnection.resolveRedirect();
                if (redirectInfo != null) {
                    callback.onRedirect(request.params, redirectInfo.location, redirectInfo.redirectCode);
                    // The redirect is followed only when status is 0 and a target URL was
                    // resolved; otherwise this response is handled as the result.
                    if (redirectInfo.status == 0 && redirectInfo.url != null) {
                        redirectTracker.isRedirectAllowed(request.resolvedUrl, redirectInfo.url);
                        try {
                            HttpRequest redirectRequest = request.copyWithUrl(redirectInfo.url);
                            Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("") + redirectInfo.url);
                            if (request.headersApplied) {
                                request.params.applyHeaders(StringCipher.decode(""));
                            }
                            // The recursive call reports the final outcome to the same callback
                            // with the same closeResponse, so this level only has to release its
                            // own connection.
                            executeRequest(redirectRequest, callback, closeResponse);
                            redirected = true;
                            release = true;
                        } catch (RedirectNotFollowedException ex) {
                            // the redirect is not followed, the current response is handled instead
                        }
                    }
                }
                if (!redirected) {
                    // When the callback rejects the code, the failure text prefers the redirect
                    // message, falls back to the error stream body, and ends with the response
                    // code.
                    if (!callback.onResponseCode(request.params, httpConnection.responseCode)) {
                        String errMsg = redirectInfo != null ? redirectInfo.message : null;
                        InputStream errorStream = httpConnection.connection.getErrorStream();
                        stream = errorStream;
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = FileUtils2.readToString(errorStream);
                        }

                        StringBuilder errorBuild = new StringBuilder();
                        if (!TextUtils.isEmpty(errMsg)) {
                            errorBuild.append(errMsg).append(StringCipher.decode(""));
                        }
                        errorBuild.append(StringCipher.decode("")).append(httpConnection.responseCode).append(StringCipher.decode(""));

                        Logger.logError(0, StringCipher.decode(""), request + StringCipher.decode("")
                                + httpConnection.responseCode + StringCipher.decode(""));
                        notifyFailure(callback, request, new HttpErrorResult(httpConnection.responseCode, errorBuild.toString()));
                        release = true;
                    } else {
                        Logger.logPrint(0, 3, StringCipher.decode(""), request
                                + StringCipher.decode("") + httpConnection.responseCode + StringCipher.decode(""));
                        // For an accepted code the body stream goes to onSuccess. With
                        // closeResponse false, HttpSuccess also gets a ConnectionCloser and
                        // release stays false, so the connection outlives this method.
                        InputStream inputStream = httpConnection.openStream();
                        stream = inputStream;
                        HttpResponse result = callback.onSuccess(new HttpSuccess(
                                request.params.requestMethod,
                                httpConnection.responseCode,
                                inputStream,
                                httpConnection.headers,
                                closeResponse ? null : new ConnectionCloser(httpConnection)
                        ));
                        notifySuccess(callback, request, result);
                    }
                }
            } catch (Exception ex) {
                // An exception from connecting, redirect handling or the callbacks is mapped to a
                // numeric code and reported as a failure, and the connection is released.
                int errorCode = errorToCode(ex);
                notifyFailure(callback, request, new HttpRequestException(errorCode, ex));
                Logger.logError(0, StringCipher.decode(""), request + StringCipher.decode("") + ex.getMessage());
                release = true;
            }
        } catch (Throwable t) {
            // Reached only by Errors or by throwables escaping the handler above. Cleanup then
            // happens only when closeResponse is set, and the throwable is rethrown afterwards.
            if (closeResponse) {
                FileUtils2.closeQuietly(stream);
                if (httpConnection != null) {
                    httpConnection.connection.disconnect();
                }
            }
            TrafficStats.clearThreadStatsTag();
            throw t;
        }
        // Closes the error or body stream and disconnects, unless a successful response was handed
        // over with a closer.
        if (release) {
            FileUtils2.closeQuietly(stream);
            if (httpConnection != null) {
                httpConnection.connection.disconnect();
            }
        }
        TrafficStats.clearThreadStatsTag();
    }

    /**
     * SocketTimeoutException gives 702, ConnectTimeoutException gives 701 and anything else gives
     * 700; for example, a plain IOException yields 700.
     */
    private static int errorToCode(Throwable error) {
        if (error instanceof SocketTimeoutException) {
            return 702;
        }
        if (error instanceof ConnectTimeoutException) {
            return 701;
        }
        return 700;
    }

    /**
     * Handed to the caller inside HttpSuccess when the connection is kept open; closing it
     * disconnects the underlying connection.
     */
    static final class ConnectionCloser implements Closeable {

        private final sg.bigo.ads.common.http.HttpResponse connection;

        public ConnectionCloser(sg.bigo.ads.common.http.HttpResponse connection) {
            this.connection = connection;
        }

        @Override
        public final void close() {
            sg.bigo.ads.common.http.HttpResponse c = this.connection;
            if (c != null) {
                c.connection.disconnect();
            }
        }
    }
}
