/*
 * Sends a list of integer ids, the Wi-Fi SSID and collected device info as an encoded form POST,
 * and hands the decoded reply to a ResultListener. Callers chain setIds, setListener and
 * setVerbose, then call scheduleRequest, which passes this Runnable to TaskExecutor.executeOnDisk;
 * run then builds the request and enqueues it on OkHttp with this object as the callback.
 * onFailure retries once on another configured URL before reporting an error, and onResponse
 * resets that retry count. An inner interceptor reports HTTP codes outside 200–399, and the static
 * lastRequestTime is shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程请求任务
 */
class ApiRequestTask implements Runnable, Callback {

    /**
     * Wall-clock time of the most recently sent request, shared by all instances; it stays 0 until
     * the first request in the process is sent.
     */
    private static long lastRequestTime;

    /**
     * Ids to send; run sends nothing while this list is empty.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    private ResultListener listener;
    private boolean verbose;
    private OkHttpClient httpClient;
    private RemoteConfig configStore;
    private String url;
    /**
     * Failures since the last success or final error for this instance: 0 means the next failure
     * retries, 1 means it is reported.
     */
    private int failureCount;
    private Context context;

    public ApiRequestTask(Context context) {
        configStore = RemoteConfig.getInstance(context);
        // The first attempt goes to the secondary URL; onFailure may switch this field to the
        // fallback or primary URL before retrying.
        url = configStore.getSecondaryUrl();
        this.context = context;
        // Every response passes through ResponseCodeInterceptor before onResponse sees it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new ResponseCodeInterceptor());
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        httpClient = builder.build();
    }

    /**
     * Milliseconds since the last sent request, capped at 600000: a request 5 s ago gives 5000,
     * while a never-set lastRequestTime of 0 gives the cap. Math.abs keeps a clock moved backwards
     * from producing a negative value.
     */
    public static long getElapsedMillis() {
        // 最多返回600s
        return Math.min(Math.abs(System.currentTimeMillis() - lastRequestTime), 10 * 60 * 1000);
    }

    /**
     * 执行请求
     */
    public void scheduleRequest() {
        // Only submits the task; ids and url are read later in run, not at this call.
        TaskExecutor.executeOnDisk(this);
    }

    /**
     * 请求的id
     *
     * @param ids 请求的id
     */
    public ApiRequestTask setIds(int[] ids) {
        // Clearing first makes a second call replace the earlier ids rather than append; a null
        // array throws NullPointerException in the loop.
        this.ids.clear();
        for (int id : ids) {
            this.ids.add(id);
        }
        return this;
    }

    /**
     * 请求结果的监听器
     */
    public ApiRequestTask setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置随结果回传给监听器的标志
     */
    public ApiRequestTask setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    /**
     * Key names are computed once when the class loads and reused by every run.
     */
    private static final String idsKey = StringHelper.decode(StringCipher.decrypt(""));
    private static final String deviceIdKey = StringHelper.decode(StringCipher.decrypt(""));

    private static final String tag = StringHelper.decode(StringCipher.decrypt(""));

    @Override
    public void onFailure(Call call, IOException e) {
        ConfigRequestLogger.log(StringHelper.decode(StringCipher.decrypt("")) + e.getLocalizedMessage());
        // One retry per failure streak: the second consecutive failure resets the counter, so a
        // later schedule starts fresh, and reports the exception class name joined with the URL
        // that failed.
        if (failureCount >= 1) {
            failureCount = 0;
            if (listener != null) {
                listener.onError(this, e.getClass().getName() + StringHelper.decode(StringCipher.decrypt("")) + url, ids, verbose, tag, getElapsedMillis());
            }
        } else {
            failureCount++;
            // On a first failure the URL depends on the exception: an SSLException switches to the
            // fallback URL, and every other case goes to the primary URL; the same task is then
            // scheduled again.
            if (e instanceof SSLException) {
                url = configStore.getFallbackUrl();
                scheduleRequest();
                if (Logger4.isEnabled()) {
                    Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), e.getClass().getName());
                }
            } else if (e.toString().contains(StringHelper.decode(StringCipher.decrypt("")))) {
                url = configStore.getPrimaryUrl();
                scheduleRequest();
                if (Logger4.isEnabled()) {
                    Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), e.getClass().getName());
                }
            } else {
                if (Logger4.isEnabled()) {
                    Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), e.getClass().getName());
                }
                url = configStore.getPrimaryUrl();
                scheduleRequest();
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp calls onResponse for any HTTP status, so a 500 reply also lands here after the
        // interceptor has reported it.
        failureCount = 0;
        if (listener != null) {
            // The body is read only when a listener exists, and a fixed substring is stripped
            // before decoding.
            String result = response.body().string().replace(StringHelper.decode(StringCipher.decrypt("")), "");
            if (Logger4.isEnabled()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), result);
            }

            try {
                // If decoding throws, the stripped raw body is passed to the listener instead.
                result = Codec.decode(result, StringHelper.decode(StringCipher.decrypt("")));
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            listener.onSuccess(this, result, ids, verbose, getElapsedMillis());
        }
    }

    @Override
    public void run() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).addHeader(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")));
        try {
            JSONObject parent = new JSONObject();
            JSONArray idsStrings = new JSONArray();
            for (Integer id : ids) {
                idsStrings.put(id.intValue());
            }
            // With no ids the task returns before sending, so neither callback runs and
            // lastRequestTime keeps its old value.
            if (idsStrings.length() == 0) {
                return;
            }
            parent.put(idsKey, idsStrings);
            String ssid = WifiSsidReader.getSsid(context);

            // The SSID field is optional and is omitted when the reader returns null or an empty
            // string.
            if (!TextUtils.isEmpty(ssid)) {
                parent.put(deviceIdKey, ssid);
            }
            parent.put(StringHelper.decode(StringCipher.decrypt("")), ClientInfoCollector.INSTANCE.getDeviceInfo(context));
            String json = parent.toString();
            if (Logger4.isEnabled()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), url);
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), json);
            }
            try {
                // If encoding throws, the plain JSON string is sent and used for the headers.
                json = Codec.encode(json, StringHelper.decode(StringCipher.decrypt("")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Headers are derived from the payload after the encode step, so this call must come
            // after it.
            Headers headers = ApiClient2.buildHeaders(json, true);
            if (Logger4.isEnabled()) {
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), headers.toString());
                Logger4.log(StringHelper.decode(StringCipher.decrypt("")), StringHelper.decode(StringCipher.decrypt("")), json);
            }

            RequestBody requestBody = ApiClient2.buildFormBody(json);
            SettingsStore settingsStore = SettingsStore.getInstance();
            String key = settingsStore.loadJsonField();
            requestBuilder.headers(headers).header(StringHelper.decode(StringCipher.decrypt("")), key).post(requestBody);
            Request request = requestBuilder.build();
            Call executeCall = httpClient.newCall(request);
            // enqueue returns at once; the outcome arrives later through this object's onFailure
            // or onResponse.
            executeCall.enqueue(this);
            // The ids are reported in their list text form, such as [3, 7], with two substrings
            // removed.
            AnalyticsReporter.reportRequest(("" + ids).replace(StringHelper.decode(StringCipher.decrypt("")), "").replace(StringHelper.decode(StringCipher.decrypt("")), ""), key, ssid);
            lastRequestTime = System.currentTimeMillis();
        } catch (JSONException e) {
            // A JSONException abandons this attempt without notifying the listener.
            e.printStackTrace();
        }
    }

    /**
     * Reports HTTP status codes below 200 or from 400 up, then returns the response unchanged so
     * the callback still receives it.
     */
    class ResponseCodeInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int code = response.code();
            if (code < 200 || code >= 400) {
                StringBuilder sb = new StringBuilder();
                // The reported list comes from the shared config's idArray, not this task's ids;
                // it is joined with a separator and left empty when the array is null, so {4, 9}
                // gives 4, the separator, then 9.
                if (configStore.idArray != null) {
                    for (int i = 0, length = configStore.idArray.length; i < length; i++) {
                        sb.append(configStore.idArray[i]);
                        if (i != length - 1) {
                            sb.append(StringHelper.decode(StringCipher.decrypt("")));
                        }
                    }
                }

                AnalyticsReporter.reportError("", sb.toString(), code + "", getElapsedMillis());
            }
            return response;
        }
    }
}
