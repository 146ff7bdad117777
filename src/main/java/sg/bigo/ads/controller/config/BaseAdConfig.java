/*
 * Base for one ad configuration that is parsed from server JSON, persisted as a parcel through
 * FilePersistCache, and exposed for reading through AdConfigApi. parseConfig fills the shared
 * fields first. It then passes the raw nested JSON objects to the abstract parse hooks so
 * subclasses can read their own sections, and it stamps loadTime last. writeToParcel and
 * readFromParcel must keep exactly the same field order, because the parcel carries no field
 * names. Device, app and location info are cached here and refreshed on a dispatcher thread when
 * stale, and each refresh asks the base class to save again.
 */
package sg.bigo.ads.controller.config;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.config.AdConfigApi;
import sg.bigo.ads.api.config.Expiry;
import sg.bigo.ads.api.config.FrequencyApi;
import sg.bigo.ads.api.config.LoadParams;
import sg.bigo.ads.api.config.RenderParams;
import sg.bigo.ads.api.model.Token;
import sg.bigo.ads.api.config.ViewParams;
import sg.bigo.ads.api.core.ExpiryImpl;
import sg.bigo.ads.api.core.LoadParamsImpl;
import sg.bigo.ads.api.core.RenderParamsImpl;
import sg.bigo.ads.api.core.ViewParamsImpl;
import sg.bigo.ads.common.CacheEntry;
import sg.bigo.ads.common.FilePersistCache;
import sg.bigo.ads.common.LocationData;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.identity.AppInfoHelper;
import sg.bigo.ads.common.location.LocationHelper;
import sg.bigo.ads.common.location.LocationInfo;
import sg.bigo.ads.common.service.DeviceInfoHelper;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.TimeUtils;

import unnamed.StringCipher;

/**
 * 广告位基础配置
 */
public abstract class BaseAdConfig extends FilePersistCache implements AdConfigApi {

    /**
     * 获取默认超时时长：30s
     */
    public static long getDefaultTimeoutMillis() {
        // Gives 30000 milliseconds.
        return TimeUnit.SECONDS.toMillis(30L);
    }

    /**
     * 设备信息
     */
    protected CacheEntry deviceInfo;

    /**
     * 应用信息
     */
    protected CacheEntry appInfo;

    /**
     * 定位信息
     */
    protected LocationInfo cachedConfig;

    /**
     * 是否启用
     */
    protected boolean enabled;

    /**
     * 过期时间
     */
    protected long expireTime;

    /**
     * 存活时间
     */
    protected int ttlSeconds;

    /**
     * 广告类型
     */
    protected String adType;

    /**
     * 广告来源
     */
    protected String adSource;

    /**
     * 广告状态
     */
    protected int status = 1;

    /**
     * 广告单元id
     */
    protected String adUnitId;

    /**
     * 创意id
     */
    protected String creativeId;

    /**
     * 竞价参数json字符串
     */
    protected String bidJson;

    /**
     * 令牌参数json字符串
     */
    protected String tokenJson;

    /**
     * 布局参数json字符串
     */
    protected String layoutJson;

    /**
     * 视频参数json字符串
     */
    protected String videoJson;

    /**
     * 播报参数json字符串
     */
    protected String trackJson;

    /**
     * 广告位id
     */
    protected String placementId;

    /**
     * 最大重试次数
     */
    protected int maxRetries;

    /**
     * 是否自动加载
     */
    protected boolean autoLoad;

    /**
     * 额外信息
     */
    protected String extra;

    /**
     * 缓存更新时间（秒）
     */
    protected long loadTime;

    /**
     * 过期策略
     */
    @NonNull
    protected ExpiryImpl expiry = new ExpiryImpl();

    /**
     * 会话id
     */
    protected String sessionId;

    /**
     * 请求参数
     */
    @NonNull
    protected LoadParams loadParams = new LoadParamsImpl();

    /**
     * 请求id
     */
    protected String requestId;

    /**
     * 竞价者变量
     */
    protected Map<String, Token> bidderMap = new HashMap<>();

    /**
     * 额外信息json字符串
     */
    protected String extrasJson;

    /**
     * 渲染参数
     */
    @NonNull
    protected RenderParams renderParams = new RenderParamsImpl();

    /**
     * 绑定参数
     */
    @NonNull
    protected ViewParams viewParams = new ViewParamsImpl();

    /**
     * 策略
     */
    protected String strategy;

    /**
     * 频次配置
     */
    @NonNull
    protected FrequencyConfig frequencyConfig = new FrequencyConfig();

    /**
     * 当前广告位优先级
     */
    protected int priority;

    public BaseAdConfig(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the cached entry at once, even when it is the EMPTY placeholder or expired. A new
     * entry is fetched on a dispatcher thread, and a later call sees it.
     */
    public final CacheEntry getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = CacheEntry.EMPTY;
        }
        // An expired entry posts a refresh on every call until the background task replaces it, so
        // repeated calls in that window each post a task.
        if (deviceInfo.isExpired()) {
            ThreadDispatcher.post(0, new Runnable() {
                @Override
                public final void run() {
                    deviceInfo = DeviceInfoHelper.getInfo(context);
                    // Asks the base class to save again so that the refreshed info reaches the
                    // persisted file.
                    scheduleSave(0L);
                }
            });
        }
        return deviceInfo;
    }

    /**
     * Works the same way as getDeviceInfo, but for app info.
     */
    public final CacheEntry getAppInfo() {
        if (appInfo == null) {
            appInfo = CacheEntry.EMPTY;
        }
        if (appInfo.isExpired()) {
            ThreadDispatcher.post(0, new Runnable() {
                @Override
                public final void run() {
                    appInfo = AppInfoHelper.getInfo(context);
                    scheduleSave(0L);
                }
            });
        }
        return appInfo;
    }

    /**
     * Kept as a single instance so that getCachedConfig can cancel a queued run before posting it
     * again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            cachedConfig = LocationHelper.getLocationInfo(context);
            scheduleSave(0L);
        }
    };

    public final synchronized LocationInfo getCachedConfig() {
        // Refreshes when nothing is cached, or when the cache is older than CACHE_TTL and location
        // permission was not denied. A result with permission denied is kept regardless of its
        // age, so it is not retried here.
        if (cachedConfig == null || (!cachedConfig.permissionDenied && System.currentTimeMillis() - cachedConfig.timestamp > LocationInfo.CACHE_TTL)) {
            // Cancelling before posting keeps repeated calls from stacking up several queued
            // refreshes.
            ThreadDispatcher.cancel(refreshTask);
            ThreadDispatcher.post(3, refreshTask);
        }
        // May return null on the first call, before the background refresh has run.
        return cachedConfig;
    }

    public final boolean isLoaded() {
        // loadTime is set only by parseConfig or readFromParcel, so zero means no configuration
        // has been loaded yet.
        return loadTime != 0L;
    }

    @Override
    public final String getFileName() {
        return StringCipher.decrypt("");
    }

    @Override
    @NonNull
    public final Token getToken(String str) {
        // Never returns null. A missing map, an empty key and an unknown bidder all give
        // Token.EMPTY.
        if (bidderMap == null || StringUtils.isEmpty(str)) {
            return Token.EMPTY;
        }
        Token token = bidderMap.get(str);
        return token != null ? token : Token.EMPTY;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel) {
        // Null caches are replaced by placeholders before writing, so readFromParcel can always
        // read these three objects in order. As a side effect, the fields are no longer null after
        // this call.
        if (deviceInfo == null) {
            deviceInfo = CacheEntry.EMPTY;
        }
        deviceInfo.writeToParcel(parcel);
        if (appInfo == null) {
            appInfo = CacheEntry.EMPTY;
        }
        appInfo.writeToParcel(parcel);
        if (cachedConfig == null) {
            cachedConfig = new LocationInfo(context);
        }
        cachedConfig.writeToParcel(parcel);
        // Booleans are written as the ints 1 or 0. Each write here must match the read at the same
        // position in readFromParcel.
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeLong(expireTime);
        parcel.writeInt(ttlSeconds);
        parcel.writeString(adType);
        parcel.writeString(adSource);
        parcel.writeInt(status);
        parcel.writeString(adUnitId);
        parcel.writeString(creativeId);
        parcel.writeString(bidJson);
        parcel.writeString(tokenJson);
        parcel.writeString(layoutJson);
        parcel.writeString(videoJson);
        parcel.writeString(trackJson);
        parcel.writeString(placementId);
        parcel.writeInt(maxRetries);
        parcel.writeInt(autoLoad ? 1 : 0);
        parcel.writeString(extra);
        // loadTime is persisted so that isLoaded and getCacheState still give the same answers
        // after a restore.
        parcel.writeLong(loadTime);
        expiry.writeToParcel(parcel);
        parcel.writeString(sessionId);
        loadParams.writeToParcel(parcel);
        parcel.writeString(requestId);
        Map<String, Token> map = bidderMap;
        // The count written is the full map size, including entries with a null key or value. Such
        // an entry still takes one position, written as a lone int 0 instead of data plus key.
        int length = map == null ? 0 : map.size();
        parcel.writeInt(length);
        if (length != 0) {
            for (Map.Entry<String, Token> entry : map.entrySet()) {
                String key = entry.getKey();
                LocationData value = entry.getValue();
                if (key != null && value != null) {
                    // A complete entry is written as the token data followed by its key.
                    ParcelUtils.writeData(parcel, value);
                    parcel.writeString(key);
                    continue;
                }
                parcel.writeInt(0);
            }
        }
        parcel.writeString(extrasJson);
        renderParams.writeToParcel(parcel);
        viewParams.writeToParcel(parcel);
        parcel.writeString(strategy);
        // FrequencyConfig goes through ParcelUtils.writeData, which readFromParcel matches with
        // readData at the same position.
        ParcelUtils.writeData(parcel, frequencyConfig);
        parcel.writeInt(priority);
    }

    @Override
    public final void readFromParcel(@NonNull Parcel parcel) {
        // Reads in the same order that writeToParcel wrote. The first three objects are always
        // present because writeToParcel writes placeholders in place of nulls.
        deviceInfo = new CacheEntry(parcel);
        appInfo = new CacheEntry(parcel);
        cachedConfig = new LocationInfo(context, parcel);
        enabled = parcel.readInt() != 0;
        expireTime = parcel.readLong();
        ttlSeconds = parcel.readInt();
        adType = parcel.readString();
        adSource = parcel.readString();
        status = parcel.readInt();
        adUnitId = parcel.readString();
        creativeId = parcel.readString();
        bidJson = parcel.readString();
        tokenJson = parcel.readString();
        layoutJson = parcel.readString();
        videoJson = parcel.readString();
        trackJson = parcel.readString();
        placementId = parcel.readString();
        maxRetries = parcel.readInt();
        autoLoad = parcel.readInt() != 0;
        extra = parcel.readString();
        loadTime = parcel.readLong();
        // Each field guarded by a dataAvail check is read only while data remains. A parcel that
        // ends early therefore leaves those fields at their current values.
        if (parcel.dataAvail() > 0) {
            expiry.readFromParcel(parcel);
        }
        if (parcel.dataAvail() > 0) {
            sessionId = parcel.readString();
        }
        if (parcel.dataAvail() > 0) {
            loadParams.readFromParcel(parcel);
        }
        // These reads pass an explicit default, an empty string here and 0 for priority below.
        requestId = ParcelUtils.readString(parcel, "");
        // A new HashMap is handed to ParcelUtils.readMap to hold the tokens read back by
        // Token.CREATOR.
        bidderMap = ParcelUtils.readMap(parcel, Token.CREATOR, new HashMap<String, Token>());
        extrasJson = ParcelUtils.readString(parcel, "");
        if (parcel.dataAvail() > 0) {
            renderParams.readFromParcel(parcel);
        }
        if (parcel.dataAvail() > 0) {
            viewParams.readFromParcel(parcel);
        }
        strategy = ParcelUtils.readString(parcel, "");
        ParcelUtils.readData(parcel, frequencyConfig);
        priority = ParcelUtils.readInt(parcel, 0);
    }

    /**
     * After a save, each cached-info getter is called so that stale device, app or location info
     * gets a background refresh.
     */
    public final void onSaved() {
        getAppInfo();
        getDeviceInfo();
        getCachedConfig();
    }

    @CallSuper
    public final void parseConfig(@NonNull JSONObject jSONObject) {
        JSONArray optJSONArray;
        // A flag counts as on only when its value is exactly 1. A missing key defaults to 1, so
        // the flag is on.
        enabled = jSONObject.optInt(StringCipher.decrypt(""), 1) == 1;
        expireTime = jSONObject.optLong(StringCipher.decrypt(""), 0L);
        // A missing ttlSeconds defaults to 3600 seconds, which getCacheState uses as the freshness
        // limit.
        ttlSeconds = jSONObject.optInt(StringCipher.decrypt(""), 3600);
        adType = jSONObject.optString(StringCipher.decrypt(""), "");
        adSource = jSONObject.optString(StringCipher.decrypt(""), "");
        status = jSONObject.optInt(StringCipher.decrypt(""), 1);
        adUnitId = jSONObject.optString(StringCipher.decrypt(""), "");
        creativeId = jSONObject.optString(StringCipher.decrypt(""), "");
        strategy = jSONObject.optString(StringCipher.decrypt(""), "");
        priority = jSONObject.optInt(StringCipher.decrypt(""), 0);
        JSONObject optJSONObject2 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        // Nested objects are kept as JSON text, or an empty string when absent. The same objects
        // are also passed to the parse hooks at the end.
        bidJson = optJSONObject2 != null ? optJSONObject2.toString() : "";
        JSONObject optJSONObject3 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        tokenJson = optJSONObject3 != null ? optJSONObject3.toString() : "";
        JSONObject optJSONObject4 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        layoutJson = optJSONObject4 != null ? optJSONObject4.toString() : "";
        JSONObject optJSONObject5 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        videoJson = optJSONObject5 != null ? optJSONObject5.toString() : "";
        JSONObject optJSONObject6 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        trackJson = optJSONObject6 != null ? optJSONObject6.toString() : "";
        JSONObject optJSONObject7 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        extrasJson = optJSONObject7 != null ? optJSONObject7.toString() : "";
        String optString = jSONObject.optString(StringCipher.decrypt(""), "");
        // An empty or missing placement ID keeps the previous value instead of clearing it, unlike
        // the other fields.
        if (!TextUtils.isEmpty(optString)) {
            placementId = optString;
        }
        maxRetries = jSONObject.optInt(StringCipher.decrypt(""), 3);
        // A count of zero or less means no limit. For example, 0 becomes Integer.MAX_VALUE, while
        // a missing key gives 3.
        if (maxRetries <= 0) {
            maxRetries = Integer.MAX_VALUE;
        }
        autoLoad = jSONObject.optInt(StringCipher.decrypt(""), 1) == 1;
        extra = jSONObject.optString(StringCipher.decrypt(""), "");
        sessionId = jSONObject.optString(StringCipher.decrypt(""), "");
        JSONObject optJSONObject8 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        // These sub-objects are null when absent and are passed on unchanged.
        loadParams.parse(optJSONObject8);
        JSONObject optJSONObject9 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        renderParams.parse(optJSONObject9);
        JSONObject optJSONObject10 = jSONObject.optJSONObject(StringCipher.decrypt(""));
        viewParams.parse(optJSONObject10);
        // Only the duration of expiry is set here, and its other state is left as it was.
        expiry.duration = jSONObject.optLong(StringCipher.decrypt(""), 0L);
        // optString without a default gives an empty string when the key is missing.
        requestId = jSONObject.optString(StringCipher.decrypt(""));
        FrequencyConfig config = frequencyConfig;
        // The frequency settings arrive as a JSON string rather than a nested object. They are
        // written into the existing frequencyConfig in place.
        String frequencyJson = jSONObject.optString(StringCipher.decrypt(""));
        // An empty string leaves frequencyConfig as it was after any earlier parse or parcel read.
        if (!TextUtils.isEmpty(frequencyJson)) {
            try {
                // Only this constructor can throw here, because the opt reads do not. A malformed
                // string therefore leaves every frequency field unchanged.
                JSONObject frequencyObject = new JSONObject(frequencyJson);
                config.mode = frequencyObject.optInt(StringCipher.decrypt(""), 0);
                config.startTime = frequencyObject.optString(StringCipher.decrypt(""), "");
                config.endTime = frequencyObject.optString(StringCipher.decrypt(""), "");
                config.maxCount = frequencyObject.optInt(StringCipher.decrypt(""), 0);
                config.interval = frequencyObject.optInt(StringCipher.decrypt(""), 0);
                config.dailyCap = frequencyObject.optInt(StringCipher.decrypt(""), 0);
                config.hourlyCap = frequencyObject.optInt(StringCipher.decrypt(""), 0);
            } catch (JSONException ignored) {
                // 格式错误时保留已解析的值
            }
        }
        // Bidder tokens also arrive as a JSON array string. An empty or malformed string gives a
        // null array, which leads to an empty map.
        String optString2 = jSONObject.optString(StringCipher.decrypt(""));
        try {
            if (!StringUtils.isEmpty(optString2)) {
                optJSONArray = new JSONArray(optString2);
            } else {
                optJSONArray = null;
            }
        } catch (JSONException unused) {
            optJSONArray = null;
        }
        Map<String, Token> hashMap = new HashMap<>();
        for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
            JSONObject optJSONObject11 = optJSONArray.optJSONObject(i);
            if (optJSONObject11 != null) {
                String optString3 = optJSONObject11.optString(StringCipher.decrypt(""));
                // Elements without a key are skipped, and a repeated key keeps the token from the
                // last element.
                if (!StringUtils.isEmpty(optString3)) {
                    hashMap.put(optString3, new Token(optJSONObject11.optString(StringCipher.decrypt(""), "")));
                }
            }
        }
        // The new map replaces the old one entirely, so bidders absent from this configuration are
        // dropped.
        bidderMap = hashMap;
        // The hooks run in this fixed order, after all shared fields are set, and each may receive
        // null for a missing section.
        parseTokens(optJSONObject3);
        parseBids(optJSONObject2);
        parseVideo(optJSONObject5);
        parseLayout(optJSONObject4);
        parseTracking(optJSONObject6);
        parseExtras(optJSONObject7);
        // Stamped last, in seconds as getCacheState expects, so that isLoaded reports a load only
        // after parsing has finished.
        loadTime = TimeUtils.now() / 1000;
    }

    /**
     * 解析竞价参数
     *
     * @param json json
     */
    protected abstract void parseBids(JSONObject json);

    /**
     * 解析令牌参数
     *
     * @param json json
     */
    protected abstract void parseTokens(JSONObject json);

    /**
     * 解析视频参数
     *
     * @param json json
     */
    protected abstract void parseVideo(JSONObject json);

    /**
     * 解析布局参数
     *
     * @param json json
     */
    protected abstract void parseLayout(JSONObject json);

    /**
     * 解析播报参数
     *
     * @param json json
     */
    protected abstract void parseTracking(JSONObject json);

    /**
     * 解析额外配置参数
     *
     * @param json json
     */
    protected abstract void parseExtras(JSONObject json);

    @Override
    public final long getExpireTime() {
        return expireTime;
    }

    @Override
    public final String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public final String getCreativeId() {
        return creativeId;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String getAdType() {
        return adType;
    }

    @Override
    @NonNull
    public final Expiry getExpiry() {
        return expiry;
    }

    @Override
    public final String getSessionId() {
        return sessionId;
    }

    @NonNull
    @Override
    public final LoadParams getLoadParams() {
        return loadParams;
    }

    @Override
    public final String getRequestId() {
        return requestId;
    }

    @Override
    public final FrequencyApi getFrequency() {
        return frequencyConfig;
    }

    @Override
    public final int getPriority() {
        return priority;
    }

    /**
     * Combines status and age into one code. Status 0 gives 5 when fresh and 4 when stale, and any
     * other status gives 2 when fresh and 3 when stale. For example, with loadTime 1000, a current
     * time of 4700 and ttlSeconds 3600, the gap is 3700, which exceeds 3600. The config is stale,
     * so status 1 yields 3.
     */
    public final int getCacheState() {
        int i = 1;
        // Math.abs makes a current time set far before loadTime count as stale too. A config never
        // loaded, with loadTime 0, is stale once the current seconds exceed ttlSeconds.
        int abs = Math.abs((TimeUtils.now() / 1000) - loadTime) > ttlSeconds ? 1 : 0;
        if (status != 0) {
            i = 0;
        }
        if (i != 0) {
            if (abs != 0) {
                return 4;
            }
            return 5;
        } else if (abs != 0) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Integer.MAX_VALUE here comes from a configured value of zero or less and means no limit.
     */
    public final int getMaxRetries() {
        return maxRetries;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getStrategy() {
        return strategy;
    }

    public final String getExtra() {
        return extra;
    }

    @NonNull
    public final RenderParams getRenderParams() {
        return renderParams;
    }

    @NonNull
    public final ViewParams getViewParams() {
        return viewParams;
    }
}
