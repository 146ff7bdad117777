package sg.bigo.ads.common.network.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

import sg.bigo.ads.common.utils.FileUtils2;
import sg.bigo.ads.common.utils.MultiValueMap;

/** The raw answer: status, headers and the open body stream (closed through {@link #close()}). */
public class HttpSuccess extends HttpResponse implements Closeable {

    private static final String CONTENT_LENGTH = "Content-Length";

    public final String method;
    public final InputStream inputStream;
    private final MultiValueMap<List<String>> headers;
    @Nullable
    private final Closeable closer;

    public HttpSuccess(String method, int code, InputStream inputStream, MultiValueMap<List<String>> headers, @Nullable Closeable closer) {
        super(code);
        this.method = method;
        this.inputStream = inputStream;
        this.headers = headers;
        this.closer = closer;
    }

    @Nullable
    public final String getHeader(String key) {
        List<String> values = headers != null ? headers.get(key) : null;
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public final long getContentLength() {
        String value = getHeader(CONTENT_LENGTH);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public final void close() {
        FileUtils2.closeQuietly(inputStream);
        FileUtils2.closeQuietly(closer);
    }
}
