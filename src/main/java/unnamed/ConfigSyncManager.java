/*
 * Keeps one shared instance that fetches remote configuration and applies it. When the app version
 * has gone up, the constructor calls scheduleFetch, which runs retryStart on the disk executor,
 * and retryStart starts an ApiRequestTask for the prefetcher's ids. The task answers through
 * onSuccess or onError, and both lead into handleResponse; onError passes the locally cached reply
 * with useResponse set to true. handleResponse checks the reply, falls back to the cache when the
 * config field is empty, saves valid raw JSON to LocalCache and gives the parsed config to
 * ConfigCache. The static syncInProgress flag is set after network data is applied and cleared on
 * a failure or when there is no network.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步管理器
 */
public class ConfigSyncManager implements ResultListener {
    /**
     * Holds the last seen app version code under lastVersionKey, which isNewVersion reads and
     * rewrites.
     */
    private MMKV kvStore;
    /**
     * Each task is added in startRequest and removed when onSuccess or onError reports for it.
     */
    private final List<ApiRequestTask> pendingRequests;
    private final Context context;
    /**
     * Supplies the id array sent with each request; scheduleFetch does nothing while it is null or
     * empty.
     */
    private final RemoteConfig prefetcher;
    /**
     * Set to true only after network data, not cached data, has passed every check in
     * handleResponse. It is cleared when there is no network and on every onError.
     */
    public static boolean syncInProgress = false;
    /**
     * These three messages go to onError when the reply or its config cannot be parsed, when the
     * config array is missing, or when it is empty.
     */
    public final static String ERROR_PARSE = StringDecoder.decode(StringDecoder2.decrypt(""));
    public final static String ERROR_NULL_ARRAY = StringDecoder.decode(StringDecoder2.decrypt(""));
    public final static String ERROR_EMPTY_ARRAY = StringDecoder.decode(StringDecoder2.decrypt(""));
    public final static String ERROR_UNKNOWN = StringDecoder.decode(StringDecoder2.decrypt(""));
    private final static String lastVersionKey = StringDecoder.decode(StringDecoder2.decrypt(""));
    // 回调实例
    public static ConfigSyncManager instance = new ConfigSyncManager();

    /**
     * The constructor runs once, when the class loads, because instance is created eagerly, so
     * AppCore must already be able to give the store and context.
     */
    private ConfigSyncManager() {
        this.pendingRequests = new ArrayList<>();
        this.kvStore = AppCore.getKvStore();
        this.context = AppCore.getContext();
        prefetcher = RemoteConfig.getInstance(context);

        // isNewVersion also records the current code, so later constructions in the same version
        // return false. On a fresh install the stored value defaults to the current code, so no
        // fetch starts. For example, stored 5 and current 6 starts a fetch.
        if (isNewVersion(context)) {
            DebugFlags.logInfo(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")));
            scheduleFetch();
        }
    }

    /**
     * Returns 1 and touches no state, and callers ignore the result. traceStubCode below does the
     * same.
     */
    private static int traceStub() { return 1; }

    /**
     * 与服务器同步时间
     * @param rootJson 解析数据
     */
    private void applyServerTimestamp(JSONObject rootJson) {
        traceStubCode();

        // A missing time field gives 0. This runs only for network replies, never for cached ones.
        long serverTime = rootJson.optLong(StringDecoder.decode(StringDecoder2.decrypt("")), 0L);
        ServerClock.INSTANCE.syncServerTime(serverTime);
    }

    /**
     * 再次开始请求
     */
    private void retryStart() {
        // Reads the id array when the task runs on the disk executor. Each request started this
        // way is marked as scheduled.
        int[] ids = prefetcher.idArray;
        startRequest(ids, true);
    }

    /**
     * 初始化
     */
    public static void warmUp() { traceStubCode(); }

    /**
     * 响应状态匹配时返回 true
     * @param rootJson 解析数据
     * @return 返回响应状态是否匹配
     */
    private boolean isSuccessResponse(final JSONObject rootJson) {
        traceStub();
        // Null JSON counts as a failure. Otherwise the status, read with optString so that a
        // missing field does not throw, must equal the expected text exactly.
        if (rootJson != null) {
            String status = rootJson.optString(StringDecoder.decode(StringDecoder2.decrypt("")));
            return TextUtils.equals(StringDecoder.decode(StringDecoder2.decrypt("")), status);
        }
        return false;
    }

    /**
     * 一般处理
     * @param originalJson 服务返回的字符串
     * @param ids 接口默认传递的数据
     * @param isScheduleRequest 是否被调度请求
     * @param useResponse 为 true 时数据来自本地缓存
     * @param requestStartTimeMillis 请求开始的时间
     */
    private void handleResponse(ApiRequestTask syncRequest, String originalJson, List<Integer> ids, boolean isScheduleRequest, boolean useResponse, long requestStartTimeMillis) {
        traceStub();

        // originalJson is either a network reply (useResponse false) or the cached reply passed in
        // by onError (useResponse true). If it cannot be parsed, control goes to onError and
        // nothing else is applied.
        JSONObject rootJson;
        try {
            rootJson = new JSONObject(originalJson);
        } catch (JSONException e) {
            e.printStackTrace();
            onError(syncRequest, "", ids, isScheduleRequest, ERROR_PARSE, requestStartTimeMillis);
            return;
        }

        // This is true only when a network reply had no config and the cached reply took its
        // place. It stops the cache from being overwritten and is passed to ConfigCache.
        boolean usedFallbackData = false;
        // The config field holds nested JSON text, which is parsed again later. The country is
        // applied at once, even if the reply fails later. The error description is used only in
        // the log.
        String confVer = rootJson.optString(StringDecoder.decode(StringDecoder2.decrypt("")));
        long serverTime = rootJson.optLong(StringDecoder.decode(StringDecoder2.decrypt("")));
        RegionManager.setCountry(rootJson.optString(StringDecoder.decode(StringDecoder2.decrypt(""))));
        String errorDescription = rootJson.optString(StringDecoder.decode(StringDecoder2.decrypt("")));
        // 没有配置时回退到本地缓存
        if (TextUtils.isEmpty(confVer)) {
            DebugFlags.logInfo(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt(""))
                    + errorDescription + StringDecoder.decode(StringDecoder2.decrypt("")));
            String loadedCache = LocalCache.getInstance().loadValue(); // 加载本地缓存
            try {
                rootJson = new JSONObject(loadedCache);
                if (!useResponse) {
                    rootJson.put(StringDecoder.decode(StringDecoder2.decrypt("")), serverTime);
                }
                confVer = rootJson.optString(StringDecoder.decode(StringDecoder2.decrypt("")));
                usedFallbackData = !useResponse;
                DebugFlags.logInfo(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")) + confVer);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // A reply that fails the status check is dropped with no onError, no cache write and no
        // change to the flag.
        if (isSuccessResponse(rootJson)) {
            if (!useResponse) {
                applyServerTimestamp(rootJson); // 仅非缓存数据同步时间戳
            }

            try {
                // From here on rootJson is the inner config object, not the outer reply.
                rootJson = new JSONObject(confVer);
            } catch (JSONException e) {
                e.printStackTrace();
                onError(syncRequest, "", ids, isScheduleRequest, ERROR_PARSE, requestStartTimeMillis);
                return;
            }

            // A missing sequence field reads as -2, and that value is still reported as it is.
            int confSeq = rootJson.optInt(StringDecoder.decode(StringDecoder2.decrypt("")), -2);
            DebugFlags.logDebug(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")) + confSeq);
            AnalyticsReporter.reportConfigSeq(confSeq);

            JSONArray conf = rootJson.optJSONArray(StringDecoder.decode(StringDecoder2.decrypt("")));
            // A missing or empty array goes to onError, which then tries the cached reply.
            if (conf == null) {
                onError(syncRequest, "", ids, isScheduleRequest, ERROR_NULL_ARRAY, requestStartTimeMillis);
                return;
            }

            if (conf.length() == 0) {
                onError(syncRequest, "", ids, isScheduleRequest, ERROR_EMPTY_ARRAY, requestStartTimeMillis);
                return;
            }

            // When the data itself came from the cache, usedFallbackData is false, so the same
            // text is written back to the cache.
            if (!usedFallbackData) {
                LocalCache.getInstance().saveValue(originalJson); // 配置有效后才保存本地缓存

                DebugFlags.logDebug(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")) + originalJson);
            }

            ConfigCache.getInstance().saveConfig(context, rootJson, isScheduleRequest, usedFallbackData, useResponse, requestStartTimeMillis);

            // Cached data never sets the flag, so after onError it stays false.
            if (!useResponse) {
                syncInProgress = true;
            }
        }
    }

    private static int traceStubCode() { return 1; }

    /**
     * 当前版本号是否比上次记录的更新
     * @param context 上下文
     * @return 版本号升高时返回 true
     */
    private boolean isNewVersion(Context context) {
        traceStub();

        // When nothing is stored, the current code is used as the default, and the stored value is
        // overwritten on every call. Stored 12 and current 13 gives true. Going down from 13 to 12
        // gives false but still stores 12.
        int currentCode = AppVersion.getVersionCode(context, context.getPackageName());
        int origin = kvStore.getInt(lastVersionKey, currentCode);
        kvStore.putInt(lastVersionKey, currentCode);
        return currentCode > origin;
    }

    /**
     * 错误信息提示
     * @param errorDescription 错误描述
     */
    private void showToast(String errorDescription) {
        // Toast needs a thread with a Looper, which is why onError posts this call to the main
        // thread.
        Toast.makeText(context, StringDecoder.decode(StringDecoder2.decrypt("")) + errorDescription, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始一次请求
     * @param ids 请求的 id
     * @param isScheduleRequest 是否被调度请求
     */
    private void startRequest(final int[] ids, boolean isScheduleRequest) {
        traceStubCode();

        // Without network no task is created and there is no fallback to the cache; only the flag
        // is cleared and the failure is reported.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiRequestTask config = new ApiRequestTask(context);
            // This manager is the listener, so each task's result comes back through onSuccess or
            // onError.
            config.setIds(ids).setVerbose(isScheduleRequest).setListener(this);
            DebugFlags.logVerbose(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")) + isScheduleRequest);
            // The task is added before scheduleRequest, so a callback that fires during that call
            // can still remove it.
            pendingRequests.add(config);
            config.scheduleRequest();
        } else {
            // 网络不可用
            syncInProgress = false;
            DebugFlags.logVerbose(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")));
            ConfigSyncErrorReporter.report(StringDecoder.decode(StringDecoder2.decrypt("")));
        }
    }

    @Override
    public void onSuccess(ApiRequestTask request, String originalJson, List<Integer> ids, boolean isScheduleRequest, long requestStartTimeMillis) {
        // An empty body is ignored: there is no error and no cache fallback, the flag does not
        // change, and the request is still removed.
        if (!TextUtils.isEmpty(originalJson)) {
            DebugFlags.logLong(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")), originalJson);
            handleResponse(request, originalJson, ids, isScheduleRequest, false, requestStartTimeMillis);
        }
        pendingRequests.remove(request);
    }

    @Override
    public void onError(ApiRequestTask request, String error, List<Integer> ids, boolean isScheduleRequest, String errorMessage, long requestStartTimeMillis) {
        // The loop runs backwards, but each index gets its own element, so [3, 7] is reported as
        // "[3, 7]".
        if (ids != null) {
            int[] array = new int[ids.size()];
            for (int j = ids.size() - 1; j >= 0; --j) {
                array[j] = ids.get(j);
            }
            AnalyticsReporter.reportFailure(error, Arrays.toString(array), errorMessage, requestStartTimeMillis);
        }
        // Only in debug builds is the error logged and shown as a toast, posted to the main
        // thread.
        if (DebugFlags.isDebug()) {
            DebugFlags.logError(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")), error);
            TaskExecutor.postToMain(() -> showToast(error));
        }

        // The flag is cleared before the fallback, and because the fallback uses useResponse true
        // it cannot set the flag again.
        syncInProgress = false;
        DebugFlags.logWarn(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")));

        // 读取本地缓存
        String originalJson = LocalCache.getInstance().loadValue();
        // 本地缓存有数据
        if (!TextUtils.isEmpty(originalJson)) {
            DebugFlags.logWarn(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")));
            // The cached reply is handled as not scheduled and as cache data, so there is no
            // server time sync and no change to the flag.
            handleResponse(request, originalJson, ids, false, true, requestStartTimeMillis);
        } else {
            DebugFlags.logWarn(StringDecoder.decode(StringDecoder2.decrypt("")), StringDecoder.decode(StringDecoder2.decrypt("")));
        }

        pendingRequests.remove(request);
    }

    /**
     * 进行一次请求
     */
    public void scheduleFetch() {
        traceStub();

        // All three checks must pass. The request then starts on the disk executor rather than on
        // the caller's thread.
        if (prefetcher != null && prefetcher.idArray != null && prefetcher.idArray.length != 0) {
            TaskExecutor.executeOnDisk(this::retryStart);
        }
    }
}
