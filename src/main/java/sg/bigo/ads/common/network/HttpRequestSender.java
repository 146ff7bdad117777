package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.response.HttpResponse;

/**
 * Fire-and-forget sending through the SDK's shared client ({@link sg.bigo.ads.common.http.HttpClient}):
 * a caller that doesn't care about the outcome passes no callback.
 */
public final class HttpRequestSender {

    private HttpRequestSender() {
    }

    public static void send(@NonNull BaseHttpRequest request, @Nullable HttpCallback<? extends HttpResponse> callback) {
        sg.bigo.ads.common.http.HttpClient.enqueue(request, callback != null ? callback : new HttpCallback<HttpResponse>() {
        });
    }
}
