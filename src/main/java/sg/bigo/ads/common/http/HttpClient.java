/*
 * A static facade over one shared network client. init replaces the client with an
 * HttpRequestExecutor built from the given config. If init was never called, the first enqueue or
 * execute creates one with a null config, using double-checked locking on the class. execute turns
 * the callback style into a returned HttpResult by storing whichever callback fires.
 */
package sg.bigo.ads.common.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.response.HttpResponse;

/** The SDK's shared HTTP client, reached statically. */
public final class HttpClient {

    /**
     * Volatile, so the double-checked lazy creation in get publishes a fully built client to other
     * threads.
     */
    private static volatile sg.bigo.ads.common.network.HttpClient client;

    private HttpClient() {
    }

    /** Sets the client with the device/app values it adds to each request. */
    public static synchronized void init(@Nullable HttpConfig config) {
        // Replaces any earlier client, including a default one that get may already have built.
        client = new HttpRequestExecutor(config);
    }

    @NonNull
    private static sg.bigo.ads.common.network.HttpClient get() {
        if (client == null) {
            synchronized (HttpClient.class) {
                if (client == null) {
                    client = new HttpRequestExecutor(null);
                }
            }
        }
        return client;
    }

    public static void enqueue(@NonNull BaseHttpRequest request, @NonNull HttpCallback callback) {
        get().enqueue(request, callback);
    }

    /** Runs the request on the calling thread; a successful body stream stays open for the caller. */
    @NonNull
    public static HttpResult execute(@NonNull BaseHttpRequest request) {
        // The result is filled inside the callback. Returning it right after execute relies on
        // this client calling back before execute returns. If neither callback fires, both fields
        // stay null.
        final HttpResult result = new HttpResult();
        get().execute(request, new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(@NonNull BaseHttpRequest req, @NonNull HttpResponse response) {
                result.response = response;
            }

            @Override
            public void onFailure(@NonNull BaseHttpRequest req, @NonNull HttpRequestException error) {
                result.exception = error;
            }
        });
        return result;
    }
}
