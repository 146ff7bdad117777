package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.network.request.HttpRequest2;

/** Runs requests: on the request's executor (enqueue) or on the calling thread (execute). */
public interface HttpClient {

    void enqueue(@NonNull HttpRequest2 request, @NonNull HttpCallback callback);

    void enqueueRetryable(@NonNull HttpRequest2 request, @NonNull HttpCallback callback);

    void execute(@NonNull HttpRequest2 request, @NonNull HttpCallback callback);
}
