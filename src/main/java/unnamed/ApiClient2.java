/*
 * Builds one shared OkHttp client and turns a text payload into a signed form POST. post2
 * Base64-encodes the payload, hashes the encoded text together with the current millisecond
 * timestamp into a signature header, and sends the encoded text as the only form field. It returns
 * a Call that has not run yet, so the caller must execute or enqueue it. While the logger reports
 * itself available, the URL and payload are logged before and after encoding.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiClient2 {


    /**
     * Placed before, between and after the payload and the timestamp in the string that gets
     * hashed.
     */
    private static final String separator = StringCipher.decrypt("");
    public static final String baseUrl = ApiConfig.getBaseUrl() + StringCipher.decrypt("");

    private OkHttpClient client;

    /**
     * All three timeouts are 20000 ms, which is 20 seconds, and initClient applies them.
     */
    private final int connectTimeoutMs = 20000;

    private final int readTimeoutMs = 20000;
    private final int writeTimeoutMs = 20000;
    private VersionChecker logger = DebugLogger.getInstance();


    /**
     * Private, so instances come only through getInstance, and the client is built once here.
     */
    private ApiClient2() {
        init();
    }

    private void init() {
        initClient();
    }


    /**
     * The map holds a single entry, so the loop adds exactly one field whose value is fdFile.
     */
    public static RequestBody buildFormBody(String fdFile) {

        Map<String, String> paramMap = new HashMap<String, String>() {{
            put(StringCipher.decrypt(""), fdFile);
        }};

        FormBody.Builder bodyBuilder = new FormBody.Builder();

        for (String key : paramMap.keySet()) {
            bodyBuilder.add(key, paramMap.get(key));
        }

        return bodyBuilder.build();

    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);


        client = builder.build();
    }

    /**
     * One timestamp value is both hashed and sent as a header, so the digest can be recomputed
     * from the payload and the header. With sign false, no digest is computed.
     */
    public static Headers buildHeaders(String fdFile, boolean sign) {

        final long timestampNow = System.currentTimeMillis();

        // getBytes() here uses the platform default charset.
        final String sign2 = sign ? DigestUtil.digestWithDefaultAlgorithm((separator + fdFile + separator + timestampNow + separator).getBytes()) : "";

        Map<String, String> headerMap = new HashMap<String, String>() {{
            put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            put(StringCipher.decrypt(""), String.valueOf(timestampNow));
            put(StringCipher.decrypt(""), sign2);
        }};

        return Headers.of(headerMap);
    }

    public Call post2(String url, String file) {

        if (logger.isAvailable()) {
            logger.compareVersions(baseUrl, StringCipher.decrypt("") + url + StringCipher.decrypt("") + file);
        }

        try {
            // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, and
            // those characters are both hashed and sent.
            file = Base64.encodeToString(file.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            if (logger.isAvailable()) {
                logger.compareVersions(baseUrl, StringCipher.decrypt("") + url + StringCipher.decrypt("") + file);
            }

        } catch (Exception e) {
            if (logger.isAvailable()) {
                logger.compareVersions(baseUrl, StringCipher.decrypt("") + url + StringCipher.decrypt("") + file + StringCipher.decrypt(""));
                e.printStackTrace();
            }
        }

        // Signing happens after encoding, so the digest covers the exact text placed in the body.
        final Headers headers = buildHeaders(file, true);

        final RequestBody body = buildFormBody(file);

        Request.Builder request = new Request.Builder();
        // addHeader appends to the headers that were just set instead of replacing them.
        request.url(url).headers(headers).addHeader(StringCipher.decrypt(""), StringCipher.decrypt("")).post(body);


        return client.newCall(request.build());

    }

    public static ApiClient2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class SingletonHolder {
        private static final ApiClient2 INSTANCE = new ApiClient2();
    }
}
