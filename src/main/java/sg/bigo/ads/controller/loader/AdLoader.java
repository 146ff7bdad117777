/*
 * Fetches the app's ad configuration for one app key and answers load callbacks according to the
 * cached configuration state. loadAd either answers at once, queues the callback and starts a
 * fetch, or answers and refreshes in the background. startRequest allows one TrackingRequest at a
 * time, kept in activeRequest, and that request reports back through onSuccess or onFailure. A
 * success saves the config and slot list and completes every queued callback. Each failure goes
 * through dispatchResult, which answers only the oldest queued callback and restarts if more wait.
 */
package sg.bigo.ads.controller.loader;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.SdkSettings;
import sg.bigo.ads.common.HttpConfig;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.controller.RequestErrorListener;
import sg.bigo.ads.controller.config.AdSlotRegistry;
import sg.bigo.ads.controller.config.AppConfig;
import sg.bigo.ads.controller.config.BaseAdConfig;
import sg.bigo.ads.controller.host.HostLoader;
import sg.bigo.ads.controller.request.TrackingRequest;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class AdLoader implements RequestErrorListener {
    final AppConfig config;
    final AdSlotRegistry adList;
    final HttpConfig adRequest;
    private final HostLoader sdkSession;
    /**
     * Incremented on every startRequest and reset to 0 by the success report, so it counts fetches
     * started since the last successful one.
     */
    final AtomicInteger requestCounter;
    final List<ReportingCallback> pendingCallbacks; // 缓存加载结果回调的列表
    /**
     * Caller-supplied attempt number from the latest startRequest, sent with every report and
     * reused when dispatchResult restarts a fetch.
     */
    int attempt;
    long startTime = -1L;                           // 请求开始时刻（毫秒）
    boolean networkAvailable = false;
    int source;                                     // 缓存状态
    final AtomicReference<TrackingRequest> activeRequest;  // 进行中的请求

    public AdLoader(@NonNull AppConfig config, @NonNull AdSlotRegistry adList, @NonNull HttpConfig adRequest, @NonNull HostLoader sdkSession) {
        this.adRequest = adRequest;
        this.config = config;
        this.adList = adList;
        this.sdkSession = sdkSession;
        this.pendingCallbacks = new ArrayList<>();
        this.activeRequest = new AtomicReference<>();
        this.requestCounter = new AtomicInteger(0);
    }

    /**
     * States 2 and 5 complete at once with no fetch, and state 3 queues the callback until a fetch
     * ends. State 4 completes at once but still starts a fetch to refresh the config. Any other
     * state leaves the callback unanswered. Only state 3 queues, so only those callers can receive
     * onResult.
     */
    @WorkerThread
    public final void loadAd(@Nullable LoadCallback callback, int attempt) {
        ReportingCallback reportingCallback = new ReportingCallback(adRequest.getAppKey(), callback);
        // 根据缓存策略判断加载策略
        int source = config.getCacheState();
        switch (source) {
            case 2:
            case 5:
                reportingCallback.onDone(source);
                break;

            case 3:
                pendingCallbacks.add(reportingCallback);
                startRequest(attempt, source);
                break;

            case 4:
                reportingCallback.onDone(source);
                startRequest(attempt, source);
                break;
        }
    }

    /**
     * If a fetch is already in flight, the queued callback waits for that fetch's outcome. The
     * per-fetch fields are reset before validation so the reports that follow describe this fetch.
     */
    private void startRequest(int attempt, int source) {
        if (activeRequest.get() != null) { // 已在加载中
            return;
        }
        activeRequest.set(new TrackingRequest(adRequest, sdkSession, BaseAdConfig.getDefaultTimeoutMillis(), this));
        // 重置因子
        this.attempt = attempt;
        startTime = SystemClock.elapsedRealtime();
        networkAvailable = ActivityTracker.isStarted();
        requestCounter.incrementAndGet();
        this.source = source;
        // 优先判断请求合法性
        String appKey = adRequest.getAppKey();
        // These checks end the fetch without network traffic, and dispatchResult restarts while
        // callbacks wait, so the check fails once per queued callback. With three queued and an
        // empty key, each gets status 1100 and the queue ends empty.
        if (StringUtils.isEmpty(appKey)) {
            dispatchResult(1100, StringCipher.decrypt(""));
        } else {
            if (FailureTracker.getInstance().isBlocked(appKey)) {
                dispatchResult(1101, StringCipher.decrypt(""));
            } else {
                activeRequest.get().load(); // 发起请求
            }
        }
    }

    /**
     * A sub-code of -9 maps to status 1105, which ReportingCallback records in FailureTracker, and
     * every other failure maps to 1104. The detailed report carries the time since startTime.
     */
    @Override
    public final void onFailure(int status, int errorCode, int errorSubCode, @NonNull String text, @Nullable Object obj) {
        ThreadDispatcher.post(3, new Runnable() {
            @Override
            public void run() {
                // 打印请求失败日志
                Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(status).append(StringCipher.decrypt("")).append(errorCode).append(StringCipher.decrypt("")).append(text).toString());
                // 结论
                String result = new StringBuilder(StringCipher.decrypt("")).append(text).toString();
                if (errorSubCode == -9) {
                    dispatchResult(1105, result);
                } else { // 其它状态
                    dispatchResult(1104, result);
                }
                // 上报详细状态
                AdReporter.reportDetailedEvent(SystemClock.elapsedRealtime() - startTime, errorCode, errorSubCode, text, attempt, networkAvailable, requestCounter.get(), adRequest == null ? null : adRequest.getExtraInfo());
            }
        });
    }

    /**
     * The body is cast to String before posting. activeRequest is cleared before callbacks run, so
     * a callback can start a new fetch.
     */
    @Override
    public final void onSuccess(int status, @NonNull Object body) {
        final String responseBody = (String) body;
        ThreadDispatcher.post(3, new Runnable() {
            @Override
            public void run() {
                // 打印配置返回日志
                Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(status).append(StringCipher.decrypt("")).append(responseBody).toString());
                try {
                    // Read before parsing so the duration report shows whether a config was loaded
                    // before this response.
                    boolean status_bak = config.isLoaded();
                    JSONObject root = new JSONObject(responseBody);
                    JSONObject baseobj = root.optJSONObject(StringCipher.decrypt(""));
                    JSONArray slotobj = root.optJSONArray(StringCipher.decrypt(""));
                    // Both parts must be present; with only one, nothing is saved and the result
                    // is status 1102 with sub-code 10002.
                    if (baseobj == null || slotobj == null) { // 配置非法
                        String result = StringCipher.decrypt("");
                        dispatchResult(1102, result);
                        AdReporter.reportDetailedEvent(SystemClock.elapsedRealtime() - startTime, 1102, 10002, result, attempt, networkAvailable, requestCounter.get(), adRequest == null ? null : adRequest.getExtraInfo());
                        return;
                    }
                    // 设置基础配置
                    config.parseConfig(baseobj);
                    config.saveConfig();
                    // 设置广告列表
                    adList.parseSlots(slotobj);
                    adList.saveSlots();
                    // 记录 appKey
                    Context context = AppContext.AppContext;
                    if (context != null) {
                        SdkSettings settings = BigoAdSdk.getSettings(context);
                        settings.appKey = adRequest.getAppKey();
                        settings.save();
                    }
                    // 关闭请求状态
                    activeRequest.set(null);
                    // 触发回调
                    for (ReportingCallback callback : pendingCallbacks) { // 触发onDone()
                        callback.onDone(source);
                    }
                    pendingCallbacks.clear();
                    // 上报成功状态
                    AdReporter.reportDurationEvent(config.getConfigVersion(), SystemClock.elapsedRealtime() - startTime, status_bak, attempt, networkAvailable, requestCounter.getAndSet(0), adRequest == null ? null : adRequest.getExtraInfo());
                    // 配置可用时联动埋点
                    UsageTracker.getInstance().applyConfig(config.getRenderParams());
                } catch (JSONException e) { // 解析异常
                    String result = StringCipher.decrypt("");
                    dispatchResult(1103, result);
                    AdReporter.reportDetailedEvent(SystemClock.elapsedRealtime() - startTime, 1103, 10002, result, attempt, networkAvailable, requestCounter.get(), adRequest == null ? null : adRequest.getExtraInfo());
                }
            }
        });
    }

    /**
     * Hands status and message to the oldest queued callback only, with the source saved by
     * startRequest. If more remain, it fetches again with the same attempt and source. With an
     * empty queue it only clears activeRequest.
     */
    final void dispatchResult(int status, String message) {
        activeRequest.set(null); // 关闭请求状态
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        pendingCallbacks.remove(0).onResult(source, status, message); // 触发onResult()
        if (!pendingCallbacks.isEmpty()) { // 仍有等待的回调时继续请求
            startRequest(attempt, source);
        }
    }

    /**
     * Wraps a caller's callback, which may be null, with its app key. Creating a wrapper moves
     * FailureTracker.requestState from -1 to 0, and a blocking failure moves it back.
     */
    static final class ReportingCallback implements LoadCallback {
        private final String appKey;
        private final LoadCallback callback;

        public ReportingCallback(String appKey, LoadCallback callback) {
            this.appKey = appKey;
            this.callback = callback;
            if (FailureTracker.getInstance().requestState.compareAndSet(-1, 0)) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
        }

        /**
         * The second argument is the dispatch status, so only 1101 and 1105 are recorded. The map
         * is created on first use, and a time is stored only for a non-null key that needsUpdate
         * accepts.
         */
        @Override
        public final void onResult(int status, int errorCode, String message) {
            FailureTracker tracker = FailureTracker.getInstance();
            // 特定错误码时记录失败时刻
            if (errorCode == 1101 || errorCode == 1105) {
                Map<String, Long> failureTimes = tracker.failureTimes;
                if (failureTimes == null) {
                    failureTimes = new ConcurrentHashMap<>();
                    tracker.failureTimes = failureTimes;
                }
                if (appKey != null && FailureTracker.needsUpdate(failureTimes, appKey)) {
                    failureTimes.put(appKey, SystemClock.elapsedRealtime());
                }
                if (tracker.requestState.compareAndSet(0, -1)) {
                    Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
                }
            }

            if (callback != null) {
                callback.onResult(status, errorCode, message);
            }
        }

        @Override
        public final void onDone(int source) {
            FailureTracker.getInstance().reset();

            if (callback != null) {
                callback.onDone(source);
            }
        }
    }

    /**
     * onResult gets the cache state, a status from 1100 to 1105 as set in AdLoader, and a message.
     */
    public interface LoadCallback {
        void onResult(int source, int status, String message);
        void onDone(int source);
    }
}
