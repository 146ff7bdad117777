package sg.bigo.ads.core.player.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request the player sends to the local proxy: the (encoded) address asked for and, for a range request,
 * the offset to start from.
 */
final class ProxyRequest {

    private static final Pattern RANGE = Pattern.compile("[Rr]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL = Pattern.compile("GET /(.*) HTTP");

    final String url;
    final long offset;
    final boolean partial;

    private ProxyRequest(String request) {
        Matcher range = RANGE.matcher(request);
        long start = range.find() && range.group(1).length() > 0 ? Long.parseLong(range.group(1)) : -1L;
        this.offset = Math.max(0L, start);
        this.partial = start >= 0L;
        Matcher url = URL.matcher(request);
        this.url = url.find() ? url.group(1) : "";
    }

    /**
     * Reads the request head up to the empty line; {@code null} when the stream ends before a request came.
     */
    static ProxyRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder head = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null && line.length() > 0) {
            head.append(line).append('\n');
        }
        if (head.length() == 0) {
            return null;
        }
        return new ProxyRequest(head.toString());
    }

    @Override
    public final String toString() {
        return url + " offset=" + offset + " partial=" + partial;
    }
}
