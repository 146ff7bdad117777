/*
 * Turns a BaseHttpRequest into an open HttpURLConnection and supports following redirects by
 * copying the request with a new URL. The first attempt uses the request's target: it may set a
 * header from the connect host, calls prepare, appends common query parameters from HttpConfig and
 * records the result in resolvedUrl. Each redirect copy shares the same params, tracker and
 * config, opens its own redirect URL and keeps the first attempt's resolvedUrl. connect configures
 * the connection, fills default and host-mapped headers, sets headersApplied and writes any body;
 * HttpResponse reads resolvedUrl and headersApplied after connect returns.
 */
package sg.bigo.ads.common.http;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.network.MimeType;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.utils.CollectionUtils;

import unnamed.vQZWLV9;

public final class HttpRequest {

    final BaseHttpRequest params;
    @Nullable
    private final URL redirectUrl;
    private final RedirectTracker hostResolver;
    /**
     * Counts the redirects followed to reach this copy: 0 for the first attempt, then one more per
     * copyWithUrl; toString is the only reader shown here.
     */
    private int redirectCount;
    @Nullable
    private final HttpConfig queryParams;
    private HttpURLConnection connection;
    /**
     * Set by connect when it adds a header entry itself; HttpResponse decompresses the body and
     * drops two headers only when this is true.
     */
    boolean headersApplied;
    /**
     * Written only by a first-attempt connect; copies receive it unchanged, so it keeps naming the
     * chain's starting URL.
     */
    URL resolvedUrl;

    /**
     * Every instance starts with headersApplied false and redirectCount 0, so copyWithUrl has to
     * set the count after construction.
     */
    private HttpRequest(@NonNull BaseHttpRequest args, @Nullable URL resolvedUrl,
                        @Nullable URL redirectUrl, @NonNull RedirectTracker hostResolver,
                        @Nullable HttpConfig queryParams) {
        this.headersApplied = false;
        this.redirectCount = 0;
        this.params = args;
        this.resolvedUrl = resolvedUrl;
        this.redirectUrl = redirectUrl;
        this.hostResolver = hostResolver;
        this.queryParams = queryParams;
        Logger.log(0, 3, vQZWLV9.Dj2fj3d8(""), vQZWLV9.Dj2fj3d8("") + args + vQZWLV9.Dj2fj3d8("") + redirectUrl + vQZWLV9.Dj2fj3d8("") + args.getLogDetail());
    }

    public HttpRequest(@NonNull BaseHttpRequest args, @NonNull RedirectTracker hostResolver,
                       @Nullable HttpConfig queryParams) {
        this(args, null, null, hostResolver, queryParams);
    }

    /**
     * Returns null for a null Uri; otherwise common parameters are appended only when both a
     * config is present and the request opts in with addCommonParams.
     */
    private URL buildUrl(Uri url) throws MalformedURLException {
        if (url == null) {
            return null;
        }
        if (!(this.queryParams == null || !this.params.addCommonParams)) {
            Uri.Builder builder = Uri.parse(url.toString()).buildUpon();
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getAppVersionName());
            // This parameter takes a constant value rather than one read from the config.
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), vQZWLV9.Dj2fj3d8(""));
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getOsVersion());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getImei());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getAdvertisingId());
            // Concatenating with "" turns each non-string value into a string before it reaches
            // the emptiness check.
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getImsi() + "");
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getMcc());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getMnc());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getCountry());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getTimezoneOffset() + "");
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getLanguage());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getRandomNumber() + "");
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getLocation());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getPrid());
            withParamIfNeeded(builder, vQZWLV9.Dj2fj3d8(""), this.queryParams.getUserAgent());
            URL paramUrl = new URL(builder.build().toString());
            return paramUrl;
        }
        return new URL(url.toString());
    }

    /**
     * Skips the parameter when the builder is null or the name or value is null or empty, so
     * absent config values never produce empty query entries.
     */
    private static void withParamIfNeeded(Uri.Builder builder, String param, String value) {
        if (!(builder == null || TextUtils.isEmpty(param) || TextUtils.isEmpty(value))) {
            builder.appendQueryParameter(param, value);
        }
    }

    public final HttpURLConnection connect() throws IOException {
        // A redirect copy opens its redirect URL and leaves resolvedUrl alone; only the first
        // attempt rebuilds the target and calls prepare.
        URL target = this.redirectUrl;
        if (target != null) {
            if (!(this.queryParams == null || !this.params.addCommonParams)) {
                target = buildUrl(Uri.parse(target.toString()));
            }
        } else {
            // The header is cleared first so a value left from an earlier connect on these shared
            // params does not survive when the hosts now match or are missing.
            this.params.removeHeader(vQZWLV9.Dj2fj3d8(""));
            HttpResult targetInfo = this.params.target;
            String targetUrl = targetInfo.getUrl();
            String connectHost = targetInfo.getConnectHost();
            String realHost = targetInfo.getRealHost();
            if (!(TextUtils.isEmpty(connectHost) || TextUtils.isEmpty(realHost) || TextUtils.equals(connectHost, realHost))) {
                this.params.setHeader(vQZWLV9.Dj2fj3d8(""), connectHost);
            }
            this.params.prepare();
            target = buildUrl(Uri.parse(targetUrl));
            this.resolvedUrl = target;
        }
        // The protocol is compared case-insensitively with a constant to choose the cast; both
        // branches store into the same HttpURLConnection field.
        boolean sslUrl = vQZWLV9.Dj2fj3d8("").equalsIgnoreCase(target.getProtocol());
        URLConnection urlConnection = target.openConnection();
        if (sslUrl) {
            this.connection = (HttpsURLConnection) urlConnection;
        } else {
            this.connection = (HttpURLConnection) urlConnection;
        }
        HttpURLConnection connection = this.connection;
        // Redirects are not followed automatically so 3xx responses reach
        // HttpResponse.resolveRedirect and can be followed by a copy with a fresh request.
        connection.setInstanceFollowRedirects(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // The long timeout is narrowed to int for both timeouts, so it must fit in int
        // milliseconds.
        connection.setConnectTimeout((int) this.params.timeout);
        connection.setReadTimeout((int) this.params.timeout);
        String method = this.params.getMethod();
        connection.setRequestMethod(method);
        // Header values are Sets keyed by name, in the map owned by params, so entries added here
        // remain for any redirect copy.
        Map headers = this.params.headers;
        if (!headers.containsKey(vQZWLV9.Dj2fj3d8(""))) {
            headers.put(vQZWLV9.Dj2fj3d8(""), new HashSet(Arrays.asList(new String[]{vQZWLV9.Dj2fj3d8("")})));
        }
        Set actual = (Set) headers.get(vQZWLV9.Dj2fj3d8(""));
        Set allowed = (Set) headers.get(vQZWLV9.Dj2fj3d8(""));
        // When both entries are missing or empty, this code adds a header and records that in
        // headersApplied, which later decides whether HttpResponse unwraps the stream.
        if (CollectionUtils.isEmpty(actual) && CollectionUtils.isEmpty(allowed)) {
            this.headersApplied = true;
            headers.put(vQZWLV9.Dj2fj3d8(""), new HashSet(Arrays.asList(new String[]{vQZWLV9.Dj2fj3d8("")})));
        }
        String host = null;
        // The tracker maps the connection's URL host to a header value; an empty host, a missing
        // mapping or any exception leaves host empty and no header is added.
        try {
            RedirectTracker resolver = this.hostResolver;
            String urlHost = this.connection.getURL().getHost();
            if (TextUtils.isEmpty(urlHost)) {
                host = "";
            } else {
                host = resolver.hostMap.get(urlHost);
            }
        } catch (Exception e) {
            // A failed lookup leaves the header unset.
        }
        if (!TextUtils.isEmpty(host)) {
            // put replaces any earlier values under this key, so only the mapped host is sent.
            headers.put(vQZWLV9.Dj2fj3d8(""), new HashSet(Arrays.asList(new String[]{host})));
        }
        // Each non-empty value becomes a separate addRequestProperty call; entries with an empty
        // key or an empty set are skipped.
        for (Map.Entry headerEntry : (Set<Map.Entry>) headers.entrySet()) {
            String key = (String) headerEntry.getKey();
            Set<String> values = (Set) headerEntry.getValue();
            if (!(TextUtils.isEmpty(key) || CollectionUtils.isEmpty(values))) {
                for (String value : values) {
                    if (!TextUtils.isEmpty(value)) {
                        connection.addRequestProperty(key, value);
                    }
                }
            }
        }
        // A body is written only when non-null and non-empty; the content type is set only when
        // known, and the length comes from getContentLength rather than the array size.
        byte[] postData = this.params.getBody();
        if (postData != null && postData.length > 0) {
            MimeType mimeType = this.params.getContentType();
            if (mimeType != null) {
                connection.setRequestProperty(vQZWLV9.Dj2fj3d8(""), mimeType.toString());
            }
            // setDoOutput must be on before getOutputStream; writing the body sends the request,
            // so connect returns a connection that has already transmitted.
            connection.setDoOutput(true);
            connection.setRequestProperty(vQZWLV9.Dj2fj3d8(""), Long.toString(this.params.getContentLength()));
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            out.write(postData);
            out.flush();
            out.close();
        }
        return this.connection;
    }

    @NonNull
    public final HttpRequest copyWithUrl(@NonNull URL redirectUrl) {
        HttpRequest copiedRequest = new HttpRequest(this.params, this.resolvedUrl, redirectUrl, this.hostResolver, this.queryParams);
        copiedRequest.redirectCount = this.redirectCount + 1;
        return copiedRequest;
    }

    /**
     * True only for copies made to follow a redirect.
     */
    public final boolean hasRedirect() {
        return null != this.redirectUrl;
    }

    @Override
    public final String toString() {
        StringBuilder info = new StringBuilder();
        if (null != this.redirectUrl) {
            info.append(vQZWLV9.Dj2fj3d8(""));
            info.append(this.params.getUrl());
            info.append(vQZWLV9.Dj2fj3d8(""));
            info.append(this.redirectUrl);
            info.append(vQZWLV9.Dj2fj3d8(""));
            info.append(this.redirectCount);
        } else {
            info.append(vQZWLV9.Dj2fj3d8(""));
            info.append(this.params.getUrl());
        }
        return info.toString();
    }
}
