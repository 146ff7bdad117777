package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;

/**
 * What a request reports back. The client calls the steps (start, redirect, status, success,
 * result); a caller overrides {@link #createResponse} to read the body its way and
 * {@link #onSuccess(BaseHttpRequest, HttpResponse)} / {@link #onFailure} for the outcome.
 */
public abstract class HttpCallback<R extends HttpResponse> {

    public void onStart(@NonNull BaseHttpRequest request) {
    }

    public void onRedirect(@NonNull BaseHttpRequest request, String location, int code) {
    }

    /** Whether the status means success; other statuses end as an {@link HttpErrorResult}. */
    public boolean onResponseCode(@NonNull BaseHttpRequest request, int code) {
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

    public final void onResult(@NonNull BaseHttpRequest request, @NonNull R response) {
        onSuccess(request, response);
    }

    /** An attempt failed: the callback hears it, then decides whether the request is sent again. */
    public final void onResult(@NonNull BaseHttpRequest request, @NonNull HttpRequestException error) {
        onAttemptFailed(request, error.getMessage(), error.code);
        if (shouldRetry(request, error.code)) {
            request.retryCount++;
            sg.bigo.ads.common.http.HttpClient.enqueue(request, this);
            return;
        }
        onFailure(request, error);
    }

    public void onAttemptFailed(@NonNull BaseHttpRequest request, String errorMessage, int errorCode) {
    }

    /** Whether a failed attempt is sent again; by default it is not. */
    public boolean shouldRetry(@NonNull BaseHttpRequest request, int errorCode) {
        return false;
    }

    public void onSuccess(@NonNull BaseHttpRequest request, @NonNull R response) {
    }

    public void onFailure(@NonNull BaseHttpRequest request, @NonNull HttpRequestException error) {
    }
}
