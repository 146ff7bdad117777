/*
 * Builds and sends an ad-server request and turns its outcome into onEvent or onFailure calls for
 * a subclass. load() gets the target from getAdSource and fills a JSON body with app, device,
 * network and id fields. It then lets fillParams add subclass fields, signs the request with a
 * token computed over buildParams, and hands it to HttpClient with loadListener. loadListener
 * times each request and reports it through AdReporter. It maps transport failures to code 1003
 * and server-level failures to 1005 via reportError, and passes successful bodies to reportEvent.
 * After either outcome the host loader is asked to refresh its hosts.
 */
package sg.bigo.ads.controller.request;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.app.AppContext;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.HttpResult;
import sg.bigo.ads.common.network.MimeType;
import sg.bigo.ads.common.net.client.HttpClient;
import sg.bigo.ads.common.net.request.HttpRequest;
import sg.bigo.ads.common.net.response.HttpSuccess;
import sg.bigo.ads.common.net.response.StringResponse;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.MapUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.TokenGenerator;
import sg.bigo.ads.controller.host.AdUrlLoader;
import sg.bigo.ads.controller.host.HostLoader;
import sg.bigo.ads.controller.host.RouteBase;
import sg.bigo.ads.controller.response.ApiResponse;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public abstract class BaseAdRequest<T extends HttpResult> {

    /**
     * Each instance takes a fresh id at construction; it tags the HTTP request and every callback
     * made by subclasses.
     */
    protected final int requestId = AppContext.nextRequestId();

    protected final HttpConfig adConfig;

    protected final HostLoader adController;

    @Nullable
    protected final String bidId;

    @Nullable
    protected final String posId;

    protected final long timeoutMs;

    @Nullable
    protected final String traceId;

    public BaseAdRequest(@NonNull HttpConfig bigoAdConfig, @Nullable HostLoader hostLoader) {
        // Without an explicit timeout the request waits 15000 ms.
        this(bigoAdConfig, hostLoader, 15000L);
    }

    public BaseAdRequest(@NonNull HttpConfig bigoAdConfig, @Nullable HostLoader hostLoader, long timeoutMs) {
        this.adConfig = bigoAdConfig;
        this.adController = hostLoader;
        this.timeoutMs = timeoutMs;
        // The three ids are copied once here, so they stay fixed for this request's body,
        // token-free fields and reports.
        this.posId = bigoAdConfig.getPosId();
        this.bidId = bigoAdConfig.getBidId();
        this.traceId = bigoAdConfig.getTraceId();
    }

    private void postMessage(String url) {
        // Nothing is scheduled without a host loader, or when a subclass overrides shouldLog to
        // return false.
        if (this.adController != null && shouldLog()) {
            this.adController.scheduleRefresh(100L, url);
        }
    }

    public final int getRequestId() {
        return this.requestId;
    }

    /**
     * Subclasses that override this must call super, otherwise onFailure is never reached.
     */
    @CallSuper
    protected void reportError(String url, int errorCode, int subCode, String message, @Nullable Map<String, Object> map) {
        onFailure(errorCode, subCode, message);
    }

    /**
     * Subclasses that override this must call super, otherwise onEvent is never reached.
     */
    @CallSuper
    protected void reportEvent(String url, @NonNull String body, @NonNull Map<String, Object> map) {
        onEvent(body, map);
    }

    @NonNull
    protected abstract T getAdSource();

    protected abstract void onEvent(@NonNull String body, @NonNull Map<String, Object> map);

    protected abstract void onFailure(int errorCode, int subCode, String message);

    /**
     * Request wrapper used when the source is an AdUrlLoader: it adds host, cache and retry
     * details to the report info and can arm the loader's timeout task.
     */
    static final class CachedAdRequest extends HttpRequest<AdUrlLoader> {

        private final long delayMs;

        public CachedAdRequest(int requestId, @NonNull AdUrlLoader adUrlLoader, long delayMs) {
            super(requestId, adUrlLoader);
            this.delayMs = delayMs;
        }

        @Override
        public final void prepare() {
            super.prepare();
            AdUrlLoader adUrlLoader = this.payload;
            HashMap hashMap = new HashMap();
            hashMap.put(StringCipher.decrypt(""), adUrlLoader.getHostName());
            hashMap.put(StringCipher.decrypt(""), adUrlLoader.cached ? 1 : 0);
            hashMap.put(StringCipher.decrypt(""), adUrlLoader.retryCount);
            RouteBase routeBase = adUrlLoader.pendingRoute;
            if (routeBase != null) {
                hashMap.put(StringCipher.decrypt(""), routeBase.describe());
            }
            setReportInfo(hashMap);
            long delay = this.delayMs;
            // compareAndSet lets only the call that flips pending from false to true schedule the
            // timeout task, so while pending stays true later prepare calls schedule nothing; a
            // delay of 0 or less never schedules it.
            if (delay > 0 && adUrlLoader.pending.compareAndSet(false, true)) {
                ThreadDispatcher.postDelayed(3, adUrlLoader.timeoutTask, delay);
            }
        }
    }

    protected abstract void fillParams(@NonNull ParamCallback paramCallback);

    @Nullable
    protected abstract ExecutorService getExecutor();

    protected long getDelayMs() {
        return 0;
    }

    /**
     * Subclasses may override this to send the body with another MIME type.
     */
    protected MimeType getDefaultListener() {
        return HttpRequest.DEFAULT_MIME_TYPE;
    }

    public interface ParamCallback {
        void put(String key, Object value);
    }

    /**
     * Produces the plain string that load() signs: fields are joined in a fixed order with
     * separators, null strings become empty, and subclasses append at the end, so any change in
     * order, field or separator changes the token.
     */
    @CallSuper
    @NonNull
    protected StringBuilder buildParams(long requestTime, String uuid) {
        return new StringBuilder().append(StringUtils.nullToEmpty(this.adConfig.getAppKey())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getAppVersionName())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getPackageName())).append(StringCipher.decrypt("")).append(this.adConfig.getPlatform()).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getCarrierCode())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getCarrierNetwork())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getModel())).append(StringCipher.decrypt("")).append(StringCipher.decrypt("")).append(requestTime).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getOsVersion())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getOsBuild())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getManufacturer())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(this.adConfig.getLanguage())).append(StringCipher.decrypt("")).append(StringUtils.nullToEmpty(uuid));
    }

    /**
     * Both hooks default to true; a subclass can turn off the host refresh (shouldLog) or the
     * AdReporter events (shouldReport) separately.
     */
    protected boolean shouldLog() {
        return true;
    }

    protected boolean shouldReport() {
        return true;
    }

    public final void load() {
        // Only an AdUrlLoader source gets the CachedAdRequest wrapper with its report info and
        // delayed timeout; any other source is sent as a plain HttpRequest.
        T adSource = getAdSource();
        HttpRequest cachedAdRequest = adSource instanceof AdUrlLoader ? new CachedAdRequest(getRequestId(), (AdUrlLoader) adSource, getDelayMs()) : new HttpRequest<>(getRequestId(), adSource);
        // When AppSettings reports active, nothing is sent: the failure goes straight to
        // loadListener with code 800, so it is still reported and reaches reportError as 1003, and
        // since onStart never ran the elapsed time is 0.
        if (AppSettings.isActive()) {
            this.loadListener.onFailure(cachedAdRequest, new HttpRequestException(800, StringCipher.decrypt("")));
            return;
        }
        JSONObject jsonObject2;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getAppKey()));
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getAppVersionName()));
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getPackageName()));
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getPlatform());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getNetworkType());
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getCarrierCode()));
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getCarrierNetwork()));
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getInstallId());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getAdvertisingId());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getDeviceUuid());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getInstallReferrer());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getInstallSource());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getSdkBuild());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getUptime());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getDeviceMode());
            if (this.adConfig.hasLocation()) {
                // coordinates are masked before sending
                jsonObject.putOpt(StringCipher.decrypt(""), String.valueOf(this.adConfig.getLatitude() ^ 0x2e236f));
                jsonObject.putOpt(StringCipher.decrypt(""), String.valueOf(this.adConfig.getLongitude() ^ 0x2e236f));
            }
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getScreenDensity());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getScreenHeight());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getScreenWidth());
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getModel()));
            jsonObject.putOpt(StringCipher.decrypt(""), 40102);
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getOsVersion()));
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getOsBuild()));
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getManufacturer()));
            // The request time is read once and reused in buildParams, so the body and the token
            // carry the same value.
            long requestTime = this.adConfig.getRequestTime();
            jsonObject.putOpt(StringCipher.decrypt(""), requestTime);
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getChannel());
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(this.adConfig.getLanguage()));
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getRomVersion());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getRomName());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getKernelVersion());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getBasebandVersion());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getCpuAbi());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getCpuCores());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getTotalMemory());
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getTotalStorage());
            // A new UUID is generated for each load and is both sent and signed, so each load
            // signs a different string even when all other fields match.
            String uuid = UUID.randomUUID().toString();
            jsonObject.putOpt(StringCipher.decrypt(""), StringUtils.nullToEmpty(uuid));
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getOaid());
            jsonObject.putOpt(StringCipher.decrypt(""), this.posId);
            jsonObject.putOpt(StringCipher.decrypt(""), this.bidId);
            jsonObject.putOpt(StringCipher.decrypt(""), this.traceId);
            jsonObject.putOpt(StringCipher.decrypt(""), this.adConfig.getAppSetId());
            // Subclass fields go in after all base fields, so a subclass key equal to a base key
            // replaces it; a JSONException on one key is swallowed so the remaining keys still go
            // in.
            fillParams(new ParamCallback() {
                @Override
                public final void put(String key, Object value) {
                    try {
                        jsonObject.putOpt(key, value);
                    } catch (JSONException ignored) {
                    }
                }
            });
            // The token is added last and is computed over buildParams rather than the JSON body,
            // so fields that appear only in the JSON are not part of the signed string.
            jsonObject.putOpt(StringCipher.decrypt(""), TokenGenerator.generateToken(buildParams(requestTime, uuid).toString()));
            jsonObject2 = jsonObject;
        } catch (JSONException unused) {
            // A JSONException from any base key leaves the body null; the request is still
            // configured and sent.
            jsonObject2 = null;
        }
        MimeType defaultListener = getDefaultListener();
        cachedAdRequest.body = jsonObject2;
        cachedAdRequest.rawBody = null;
        cachedAdRequest.mimeType = defaultListener;
        cachedAdRequest.timeoutMs = this.timeoutMs;
        // Every request carries the SDK version as a header.
        cachedAdRequest.addHeader(StringCipher.decrypt(""), BigoAdSdk.getSDKVersion());
        cachedAdRequest.executor = getExecutor();
        HttpCallback<HttpRequest, StringResponse> listener = this.loadListener;
        // The request runs on the subclass's executor; loadListener receives its start, failure or
        // response.
        HttpClient.execute(cachedAdRequest, listener == null ? HttpCallback.EMPTY : listener);
    }

    private final HttpCallback<HttpRequest, StringResponse> loadListener = new HttpCallback<HttpRequest, StringResponse>() {
        // startTime stays -1 until onStart runs, and elapsed time is computed only when it is
        // positive; both fields live in this listener and are overwritten by each new start.
        private long startTime = -1;
        private boolean started = false;

        @Override
        public final StringResponse createResponse(@NonNull HttpSuccess httpSuccess) {
            return new StringResponse(httpSuccess);
        }

        @Override
        public final void onStart(@NonNull HttpRequest httpRequest) {
            super.onStart(httpRequest);
            this.startTime = SystemClock.elapsedRealtime();
            // Records whether the activity tracker reported a started state when the request
            // began; the flag is sent with each report.
            this.started = ActivityTracker.isStarted();
        }

        @Override
        public final void onFailure(@NonNull HttpRequest request, @NonNull HttpRequestException exception) {
            long elapsed;
            if (BaseAdRequest.this.shouldReport()) {
                long start = this.startTime;
                if (start > 0) {
                    elapsed = SystemClock.elapsedRealtime() - start;
                } else {
                    elapsed = 0;
                }
                String url = request.getUrl();
                // For code 900 a fixed label is reported in place of the URL.
                AdReporter.reportFullEvent(exception.code == 900 ? StringCipher.decrypt("") : url, false, elapsed, exception.code, exception.getMessage(), this.started, request.getRetryCount(), BaseAdRequest.this.posId, BaseAdRequest.this.bidId, BaseAdRequest.this.traceId, BaseAdRequest.this.adConfig == null ? null : BaseAdRequest.this.adConfig.getSessionId());
            }
            int code = exception.code;
            // Every transport failure becomes error 1003 with the exception code as subcode; codes
            // 701 and 702 get a fixed message, while any other code gets a message built from the
            // code and the exception text.
            BaseAdRequest.this.reportError(request.getUrl(), 1003, exception.code, (code == 701 || code == 702 ? 1 : 0) != 0 ? StringCipher.decrypt("") : new StringBuilder(StringCipher.decrypt("")).append(exception.code).append(StringCipher.decrypt("")).append(exception.getMessage()).toString(), (Map<String, Object>) null);
            // The host loader is then asked to schedule a refresh for this URL.
            BaseAdRequest.this.postMessage(request.getUrl());
        }

        @Override
        public final void onResponse(@NonNull HttpRequest request, @NonNull StringResponse stringResponse) {
            long elapsed;
            if (BaseAdRequest.this.shouldReport()) {
                long start = this.startTime;
                if (start > 0) {
                    elapsed = SystemClock.elapsedRealtime() - start;
                } else {
                    elapsed = 0;
                }
                AdReporter.reportFullEvent(request.getUrl(), true, elapsed, stringResponse.response.statusCode, "", this.started, request.getRetryCount(), BaseAdRequest.this.posId, BaseAdRequest.this.bidId, BaseAdRequest.this.traceId, BaseAdRequest.this.adConfig == null ? null : BaseAdRequest.this.adConfig.getSessionId());
            }
            // The body is parsed whatever the HTTP status; ApiResponse decides success, and a
            // failed response reaches reportError as 1005 with the server's own code as subcode.
            ApiResponse apiResponse = new ApiResponse(stringResponse.getBody());
            if (apiResponse.isSuccess()) {
                BaseAdRequest.this.reportEvent(request.getUrl(), apiResponse.data, apiResponse.extras);
            } else {
                BaseAdRequest.this.reportError(request.getUrl(), 1005, apiResponse.code, apiResponse.message, apiResponse.extras);
            }
            // Host data from the response extras selects the refresh path: without it postMessage
            // schedules one, with it parseAndRefresh runs on dispatcher queue 3 with the URL and
            // the request start time.
            final String hostData = MapUtils.getString(apiResponse.extras, StringCipher.decrypt(""));
            final String url = request.getUrl();
            if (BaseAdRequest.this.adController != null) {
                if (TextUtils.isEmpty(hostData)) {
                    BaseAdRequest.this.postMessage(url);
                    return;
                }
                // The start time is copied into a final so the posted Runnable keeps this
                // request's value even if a later onStart overwrites the listener field.
                final long requestStart = this.startTime;
                ThreadDispatcher.post(3, new Runnable() {
                    @Override
                    public final void run() {
                        BaseAdRequest.this.adController.parseAndRefresh(hostData, url, requestStart);
                    }
                });
            }
        }
    };
}
