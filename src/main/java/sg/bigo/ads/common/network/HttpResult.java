package sg.bigo.ads.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where a request goes (its URL and, when the host is reached by another address, the host to
 * connect to and the real host), and how its attempts ended.
 */
public class HttpResult {

    @NonNull
    private final String url;
    @Nullable
    private final String connectHost;
    @Nullable
    private final String realHost;
    private int responseCount;
    private int exceptionCount;

    public HttpResult(@NonNull String url) {
        this(url, null, null);
    }

    public HttpResult(@NonNull String url, @Nullable String connectHost, @Nullable String realHost) {
        this.url = url;
        this.connectHost = connectHost;
        this.realHost = realHost;
    }

    @NonNull
    public final String getUrl() {
        return url;
    }

    @Nullable
    public final String getConnectHost() {
        return connectHost;
    }

    @Nullable
    public final String getRealHost() {
        return realHost;
    }

    public final synchronized void recordResponse() {
        responseCount++;
    }

    public final synchronized void recordException() {
        exceptionCount++;
    }
}
