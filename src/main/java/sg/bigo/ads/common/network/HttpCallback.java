package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.network.request.HttpRequest2;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;

/**
 * What a request reports back. The client calls the steps (start, redirect, status, success,
 * result); a caller overrides {@link #createResponse} to read the body its way and
 * {@link #onSuccess(HttpRequest2, HttpResponse)} / {@link #onFailure} for the outcome.
 */
public abstract class HttpCallback<R extends HttpResponse> {

    public void onStart(@NonNull HttpRequest2 request) {
    }

    public void onRedirect(@NonNull HttpRequest2 request, String location, int code) {
    }

    /** Whether the status means success; other statuses end as an {@link HttpErrorResult}. */
    public boolean onResponseCode(@NonNull HttpRequest2 request, int code) {
        return code >= 200 && code < 300;
    }

    /** Turns the raw success into the response type; by default the raw success itself. */
    public HttpResponse createResponse(@NonNull HttpSuccess success) {
        return success;
    }

    @SuppressWarnings("unchecked")
    public final R onSuccess(@NonNull HttpSuccess success) {
        return (R) createResponse(success);
    }

    public final void onResult(@NonNull HttpRequest2 request, @NonNull R response) {
        onSuccess(request, response);
    }

    /** An attempt failed: the callback hears it, then decides whether the request is sent again. */
    public final void onResult(@NonNull HttpRequest2 request, @NonNull HttpException2 error) {
        onAttemptFailed(request, error.getMessage(), error.code);
        if (shouldRetry(request, error.code)) {
            request.retryCount++;
            sg.bigo.ads.common.http.HttpClient.enqueue(request, this);
            return;
        }
        onFailure(request, error);
    }

    public void onAttemptFailed(@NonNull HttpRequest2 request, String errorMessage, int errorCode) {
    }

    /** Whether a failed attempt is sent again; by default it is not. */
    public boolean shouldRetry(@NonNull HttpRequest2 request, int errorCode) {
        return false;
    }

    public void onSuccess(@NonNull HttpRequest2 request, @NonNull R response) {
    }

    public void onFailure(@NonNull HttpRequest2 request, @NonNull HttpException2 error) {
    }
}
