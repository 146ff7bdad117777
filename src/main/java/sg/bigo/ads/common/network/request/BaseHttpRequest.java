package sg.bigo.ads.common.network.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.network.MimeType;

/** One HTTP request: target, headers, body, timeout and the executor it runs on. */
public class BaseHttpRequest {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    /** Where the request goes. */
    @NonNull
    public final HttpResult target;
    /** Counts how the attempts ended (the same object as {@link #target}). */
    @NonNull
    public final HttpResult result;
    public final Map<String, Set<String>> headers = new LinkedHashMap<>();
    public boolean addCommonParams;
    public long timeout = 15000L;
    @Nullable
    public ExecutorService executor;
    /** The method the connection was opened with, once it was. */
    public String requestMethod = METHOD_GET;
    /** How many times the request was sent again after a failed attempt. */
    public int retryCount;
    @Nullable
    protected byte[] body;
    @Nullable
    protected MimeType mimeType;

    public BaseHttpRequest(@NonNull HttpResult target) {
        this.target = target;
        this.result = target;
    }

    @NonNull
    public final String getUrl() {
        return target.getUrl();
    }

    public final synchronized void setHeader(String key, String value) {
        headers.put(key, new HashSet<>(Arrays.asList(value)));
    }

    public final synchronized void addHeader(String key, String value) {
        Set<String> values = headers.get(key);
        if (values == null) {
            values = new HashSet<>();
            headers.put(key, values);
        }
        values.add(value);
    }

    public final synchronized void removeHeader(String key) {
        headers.remove(key);
    }

    /** Drops a header the client added itself, so the next connection sets it again. */
    public final void applyHeaders(String key) {
        removeHeader(key);
    }

    /** Called right before the connection opens; subclasses build their body here. */
    public void prepare() {
    }

    @NonNull
    public final String getMethod() {
        requestMethod = (body != null && body.length > 0) ? METHOD_POST : METHOD_GET;
        return requestMethod;
    }

    @Nullable
    public byte[] getBody() {
        return body;
    }

    @Nullable
    public final MimeType getContentType() {
        return mimeType;
    }

    public final long getContentLength() {
        byte[] data = getBody();
        return data != null ? data.length : 0;
    }

    public String getLogDetail() {
        return String.valueOf(headers);
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
