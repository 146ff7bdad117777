/*
 * Coordinates fetching host data over the network, using atomic flags so only one run of each kind
 * is in flight at a time. tryFetch sends a ReportRequest, and its LoadCallback clears `loading`
 * when the request ends. tryLoad walks the SourceCache's sources through loadWithFallback. When
 * those are exhausted, RetryCallback may start a second pass over the PreloadConfig through
 * startLoad, and ResetCallback clears the flags when that pass also runs out. refreshTask, posted
 * by scheduleRefresh, tries a fetch first and falls back to a load. queryCache and putHost share
 * the concurrent hosts map, and changes are persisted through ControllerConfig.saveDelayed.
 */
package sg.bigo.ads.controller.host;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.api.core.AdFactory;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.network.HttpCallback;
import sg.bigo.ads.common.network.HttpRequestSender;
import sg.bigo.ads.common.network.HttpRequestException;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.RawResponse;
import sg.bigo.ads.common.network.response.StringResponse;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.controller.AdController;
import sg.bigo.ads.controller.cache.BaseConfig;
import sg.bigo.ads.controller.cache.ExpiringRouteTable;
import sg.bigo.ads.controller.cache.PreloadConfig;
import sg.bigo.ads.controller.cache.SourceCache;
import sg.bigo.ads.controller.request.ReportRequest;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class HostLoader {

    private final AdFactory adFactory;
    final HttpConfig config;
    public final ControllerConfig cache;
    /**
     * Concurrent map, because putHost and queryCache can be reached from network callbacks and
     * posted tasks.
     */
    private final Map<String, String> hosts;
    /**
     * When set, LoadCallback reports the outcome of each ReportRequest to it.
     */
    @Nullable
    public AdController callback;
    /**
     * `loading` guards the ReportRequest in tryFetch, and `updating` guards the SourceCache chain
     * in tryLoad. `retryPending` records that a preload pass was asked for, and `fetching` guards
     * that preload pass.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);
    final AtomicBoolean updating = new AtomicBoolean(false);
    final AtomicBoolean retryPending = new AtomicBoolean(false);
    final AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Installed on every AdSourceLoader made by createLoader.
     */
    private final ErrorListener errorListener = new ErrorListener() {
        @Override
        public final void onInvalid(String adSource) {
            cache.saveDelayed(0);
            Logger.log(
                    0,
                    3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("").concat(String.valueOf(adSource))
            );
        }

        @Override
        public final void onError(String adSource, boolean needsCache) {
            Logger.log(
                    0,
                    3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + adSource + StringCipher.decrypt("") + needsCache
            );
            // When needsCache is false, a fetch without a listener is attempted first. A load with
            // forceRetry true always follows, so a preload pass is requested if sources run out.
            if (!needsCache) {
                tryFetch(null);
            }
            tryLoad(adSource, true);
        }
    };

    private final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            // A fetch is tried with a listener whose failure falls back to tryLoad; if the fetch
            // cannot start at all, tryLoad runs at once. Both paths pass forceRetry false, so they
            // do not request a preload pass on their own.
            if (
                    !tryFetch(
                            new ReportRequest.Listener() {
                                @Override
                                public final void onFailure(
                                        String requestUrl,
                                        int resultCode,
                                        int errCode,
                                        int subCode,
                                        @NonNull String msg,
                                        @Nullable Map<String, Object> params
                                ) {
                                    tryLoad(config.getSourceTag(), false);
                                }

                                @Override
                                public final void onComplete(
                                        String requestUrl,
                                        int errCode,
                                        String msg,
                                        @Nullable Map<String, Object> params
                                ) {
                                }
                            }
                    )
            ) {
                tryLoad(config.getSourceTag(), false);
            }
        }
    };

    public HostLoader(
            @NonNull Context context,
            @NonNull HttpConfig config,
            @NonNull AdFactory adFactory
    ) {
        this.cache = new ControllerConfig(context);
        this.config = config;
        this.adFactory = adFactory;
        this.hosts = new ConcurrentHashMap();
    }

    private boolean tryLoad(String adSource, boolean forceRetry) {
        // Sets retryPending to forceRetry only when it is currently false, so a pending retry is
        // never cleared here. For example, pending true with forceRetry false stays true.
        retryPending.compareAndSet(false, forceRetry);
        // A second caller returns false while a load runs, but any retry it asked for stays
        // recorded in retryPending.
        if (!updating.compareAndSet(false, true)) {
            Logger.log(
                    0,
                    3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("").concat(String.valueOf(forceRetry))
            );
            return false;
        }
        SourceCache sourceCache = cache.sourceCache;
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
                        + sourceCache.canRequest()
                        + StringCipher.decrypt("")
                        + forceRetry
        );
        ErrorCallback errorCallback = new ErrorCallback(this);
        ResetCallback resetCallback = new ResetCallback(this);
        // When the SourceCache allows a request, its sources are walked and RetryCallback clears
        // `updating` once they are exhausted. Otherwise a pending retry starts the preload pass if
        // none is running, and `updating` is released here.
        if (sourceCache.canRequest()) {
            sourceCache.markRequested();
            loadWithFallback(
                    adSource,
                    sourceCache,
                    errorCallback,
                    new RetryCallback(this, adSource, errorCallback, resetCallback)
            );
        } else {
            if (retryPending.compareAndSet(true, false) && fetching.compareAndSet(false, true)) {
                startLoad(adSource, errorCallback, resetCallback);
            }
            updating.set(false);
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a ReportRequest was started. It returns false when another fetch is
     * in flight or when buildDefaultRoutes returns false.
     */
    private boolean tryFetch(ReportRequest.Listener listener) {
        ExpiringRouteTable routeTable = cache.routeTable;
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + routeTable.buildDefaultRoutes() + StringCipher.decrypt("")
        );
        // Stays set until LoadCallback's onFailure or onComplete clears it.
        if (!loading.compareAndSet(false, true)) {
            Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return false;
        }
        if (!routeTable.buildDefaultRoutes()) {
            // Released here because no request was sent that could clear it later.
            loading.set(false);
            return false;
        }
        // The wall-clock time is stored and persisted before the request is sent, not when it
        // finishes.
        routeTable.lastSuccessTime = System.currentTimeMillis();
        cache.saveDelayed(0L);
        Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        new ReportRequest(
                config,
                this,
                new LoadCallback(
                        this,
                        routeTable,
                        SystemClock.elapsedRealtime(),
                        listener
                )
        ).start();
        return true;
    }

    public final AdSourceLoader createLoader(@NonNull String adSource) {
        AdSourceLoader loader = new AdSourceLoader(cache, config, adFactory, adSource);
        loader.listener = errorListener;
        return loader;
    }

    @NonNull
    public final CacheResult queryCache(String requestUrl, String adSource, long requestTime, boolean fullLoad) {
        CacheResult cacheResult = cache.getCacheResult(requestUrl, adSource, hosts);
        long duration = (requestTime <= 0) ? 0 : SystemClock.elapsedRealtime() - requestTime;
        if (cacheResult.found) {
            cache.saveDelayed(0);
            Logger.log(
                    0,
                    3,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                            + adSource
                            + StringCipher.decrypt("")
                            + cacheResult
            );
            if (fullLoad) {
                AdReporter.reportFlagEvent(duration, cacheResult.cached, adSource, true);
            }
        } else {
            int errCode = cacheResult.errorCode;
            if (errCode == 0) {
                if (fullLoad) {
                    AdReporter.reportFlagEvent(duration, cacheResult.cached, adSource, false);
                }
            } else if (fullLoad) {
                AdReporter.reportStateEvent(duration, cacheResult.cached, adSource, errCode, cacheResult.errorMessage);
            }
        }
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + adSource + StringCipher.decrypt("") + cacheResult
        );
        return cacheResult;
    }

    public final void scheduleRefresh(long delay, String caller) {
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + delay + StringCipher.decrypt("") + caller
        );
        // Cancelling first leaves at most one pending refresh, and a negative delay is clamped to
        // 0.
        ThreadDispatcher.cancel(this.refreshTask);
        ThreadDispatcher.postDelayed(1, this.refreshTask, Math.max(delay, 0));
    }

    public final void putHost(String hostName, String host) {
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + hostName + StringCipher.decrypt("") + host
        );
        // An invalid host is dropped, so it is neither kept in memory nor persisted.
        if (!DomainUtils.isValidHost(host)) {
            return;
        }
        if (StringUtils.isEmpty((CharSequence) hostName)) {
            // An empty name is replaced by a default key, so the host is still stored.
            hostName = StringCipher.decrypt("");
        }
        this.hosts.put(hostName, host);
        // The host is persisted only when updateHost reports a change, and then with a delay of 10
        // instead of 0.
        if (cache.updateHost(hostName, host)) {
            cache.saveDelayed(10L);
            Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    // Requests the next source of the config; on failure moves on to the following one.
    final void loadWithFallback(
            @NonNull String tag,
            @NonNull BaseConfig config,
            @Nullable ValueCallback<LoadResult> resultCallback,
            @Nullable ValueCallback<String> retryCallback
    ) {
        // Each call takes the next source from the config. The recursive call on failure walks the
        // list until nextSource returns null, and then retryCallback runs once.
        AdSource adSource = config.nextSource(tag);
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + tag + StringCipher.decrypt("") + adSource
        );
        this.cache.saveDelayed(0L);
        if (adSource == null) {
            if (retryCallback != null) {
                retryCallback.onReceiveValue(StringCipher.decrypt(""));
            }
            return;
        }
        HttpRequest<?> request = new HttpRequest<>(new RequestSource(adSource.url));
        // The request runs on the shared network executor, so both callbacks below arrive off the
        // calling thread.
        request.executor = RequestTask.networkExecutor();
        long requestTime = SystemClock.elapsedRealtime();
        HttpRequestSender.execute(
                request,
                new HttpCallback() {
                    @Override
                    public final HttpResponse createResponse(@NonNull RawResponse response) {
                        return new StringResponse(response);
                    }

                    @Override
                    public final void onSuccess(
                            @NonNull BaseHttpRequest request,
                            @NonNull HttpResponse response
                    ) {
                        StringResponse stringResponse = (StringResponse) response;
                        Logger.log(
                                0,
                                3,
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("") + adSource.url
                        );
                        String strA = stringResponse.getBody();
                        if (resultCallback != null) {
                            // The result carries the source, the response body and the
                            // elapsedRealtime stamp taken just before the request.
                            LoadResult loadResult = new LoadResult(adSource, strA, requestTime);
                            resultCallback.onReceiveValue(loadResult);
                        }
                    }

                    @Override
                    public final void onFailure(
                            @NonNull BaseHttpRequest request,
                            @NonNull HttpRequestException exception
                    ) {
                        Logger.log(
                                0,
                                3,
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("") + adSource.url
                        );
                        String errorMsg =
                                StringCipher.decrypt("")
                                        + exception.code
                                        + StringCipher.decrypt("")
                                        + exception.getMessage();
                        long elapsed =
                                (requestTime <= 0) ? 0 : SystemClock.elapsedRealtime() - requestTime;
                        // Each failed source is reported with code 4000 and its URL before the
                        // next source is tried.
                        AdReporter.reportStateEvent(
                                elapsed,
                                false,
                                adSource.url,
                                4000,
                                errorMsg
                        );
                        loadWithFallback(tag, config, resultCallback, retryCallback);
                    }
                }
        );
    }

    /**
     * The caller must already have set `fetching`. When the PreloadConfig cannot request, the flag
     * is cleared here and false is returned.
     */
    final boolean startLoad(
            String adSource,
            ValueCallback<LoadResult> resultCallback,
            ValueCallback<String> retryCallback
    ) {
        PreloadConfig preloadConfig = cache.preloadConfig;
        Logger.log(
                0,
                3,
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
                        + preloadConfig.canRequest()
        );
        if (!preloadConfig.canRequest()) {
            fetching.set(false);
            return false;
        }
        preloadConfig.markRequested();
        loadWithFallback(
                adSource,
                preloadConfig,
                new ValueCallback() {
                    @Override
                    public final void onReceiveValue(Object value) {
                        LoadResult loadResult = (LoadResult) value;
                        // The preload config is marked succeeded and persisted before the result
                        // reaches the caller's callback.
                        preloadConfig.setSucceeded(true);
                        cache.saveDelayed(0L);
                        Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        resultCallback.onReceiveValue(loadResult);
                    }
                },
                retryCallback
        );
        return true;
    }

    /**
     * Holds the source that answered, the response body and the elapsedRealtime time at which its
     * request started.
     */
    static final class LoadResult {
        public final String content;
        public final AdSource ad;
        public final long timestamp;

        private LoadResult(AdSource adSource, String html, long timestamp) {
            this.ad = adSource;
            this.content = html;
            this.timestamp = timestamp;
        }
    }
}
