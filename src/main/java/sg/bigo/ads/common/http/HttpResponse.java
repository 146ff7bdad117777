/*
 * Opens the connection of an HttpRequest and snapshots the response code, request method and
 * header fields, then classifies redirects. The constructor drives the request by calling connect,
 * so building a response performs the network exchange. When the content encoding matches a
 * constant and the request set headersApplied, two header entries are dropped and openStream wraps
 * the body in a GZIPInputStream. resolveRedirect turns 3xx responses into RedirectInfo values
 * whose status 0 marks a followable redirect and 704 to 708 mark failures, returning null for
 * other codes.
 */
package sg.bigo.ads.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import sg.bigo.ads.common.utils.MultiValueMap;

import unnamed.vQZWLV9;

public final class HttpResponse {
    final int responseCode;
    final MultiValueMap<List<String>> headers;
    @NonNull
    final HttpURLConnection connection;
    private final HttpRequest request;
    private final String requestMethod;
    private final boolean gzipped;

    public HttpResponse(@NonNull HttpRequest request) throws IOException {
        this.request = request;
        this.connection = request.connect();
        // getResponseCode blocks until the server replies; an I/O failure propagates out of the
        // constructor.
        this.responseCode = this.connection.getResponseCode();
        this.requestMethod = this.connection.getRequestMethod();
        this.headers = new MultiValueMap<>();
        Map<String, List<String>> headers = this.connection.getHeaderFields();
        if (null != headers) {
            this.headers.putAll(headers);
        }
        // equalsIgnoreCase returns false for a null encoding, so responses without the header are
        // never treated as compressed.
        this.gzipped = vQZWLV9.Dj2fj3d8("").equalsIgnoreCase(this.connection.getContentEncoding());
        if (this.gzipped && request.headersApplied) {
            // These entries are dropped only when openStream will decompress the body itself.
            this.headers.remove(vQZWLV9.Dj2fj3d8(""));
            this.headers.remove(vQZWLV9.Dj2fj3d8(""));
        }
    }

    @Nullable
    private String firstHeader(String key) {
        List<String> values = this.headers.get(key);
        String header = "";
        int headerSize = values != null ? values.size() : 0;
        for (int index = 0; TextUtils.isEmpty(header) && index < headerSize; index++) {
            header = values.get(index);
        }
        return header;
    }

    public final InputStream openStream() throws IOException {
        InputStream stream = this.connection.getInputStream();
        // Decompression needs both conditions, so compressed content sent for a header the caller
        // set itself is returned raw.
        if (this.gzipped && this.request.headersApplied) {
            return new GZIPInputStream(stream);
        }
        return stream;
    }

    @Nullable
    public final RedirectInfo resolveRedirect() {
        String msg;
        switch (this.responseCode) {
            case 300:
            case 301:
            case 302:
            case 303:
                String location = firstHeader(vQZWLV9.Dj2fj3d8(""));
                if (TextUtils.isEmpty(location)) {
                    return new RedirectInfo(null, location, 707, vQZWLV9.Dj2fj3d8(""), this.responseCode);
                }
                URL target;
                try {
                    target = new URL(this.connection.getURL(), location);
                } catch (Exception e) {
                    return new RedirectInfo(null, location, 708, vQZWLV9.Dj2fj3d8("") + location + vQZWLV9.Dj2fj3d8(""), this.responseCode);
                }
                String redirect = target.toString();
                if (TextUtils.equals(redirect, this.connection.getURL().toString())) {
                    return new RedirectInfo(target, location, 705, vQZWLV9.Dj2fj3d8("") + location + vQZWLV9.Dj2fj3d8("") + redirect, this.responseCode);
                }
                URL resolvedUrl = this.request.resolvedUrl;
                if (resolvedUrl != null && TextUtils.equals(redirect, resolvedUrl.toString())) {
                    return new RedirectInfo(target, location, 704, vQZWLV9.Dj2fj3d8("") + location + vQZWLV9.Dj2fj3d8("") + redirect, this.responseCode);
                }
                // Status 0 with a non-null url is the only outcome here that a caller can follow
                // directly.
                return new RedirectInfo(target, location, 0, "", this.responseCode);
            case 307:
            case 308:
                String newLocation = firstHeader(vQZWLV9.Dj2fj3d8(""));
                // For 307 and 308 only two method names are accepted; even then url is null, so
                // the caller must work from location, and other methods get status 706.
                if (this.requestMethod.equalsIgnoreCase(vQZWLV9.Dj2fj3d8("")) || this.requestMethod.equalsIgnoreCase(vQZWLV9.Dj2fj3d8(""))) {
                    return new RedirectInfo(null, newLocation, 0, "", this.responseCode);
                }
                msg = vQZWLV9.Dj2fj3d8("") + this.responseCode + vQZWLV9.Dj2fj3d8("") + this.requestMethod;
                return new RedirectInfo(null, newLocation, 706, msg, this.responseCode);
            // Any other code, including 304 and non-3xx codes, yields null.
            default:
                return null;
        }
    }

    /**
     * url is non-null only for 300 to 303 responses whose location parsed; status 0 means no
     * error, and redirectCode holds the HTTP response code.
     */
    public static final class RedirectInfo {
        public final URL url;
        public final String location;
        public final int status;
        public final String message;
        public final int redirectCode;

        private RedirectInfo(URL url, String location, int status, String msg, int responseCode) {
            this.url = url;
            this.location = location;
            this.status = status;
            this.message = msg;
            this.redirectCode = responseCode;
        }
    }
}
