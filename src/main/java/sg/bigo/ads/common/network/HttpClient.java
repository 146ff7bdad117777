package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.network.request.BaseHttpRequest;

/** Runs requests: on the request's executor (enqueue) or on the calling thread (execute). */
public interface HttpClient {

    void enqueue(@NonNull BaseHttpRequest request, @NonNull HttpCallback callback);

    void enqueueRetryable(@NonNull BaseHttpRequest request, @NonNull HttpCallback callback);

    void execute(@NonNull BaseHttpRequest request, @NonNull HttpCallback callback);
}
