/*
 * Holds the ad controller configuration that is fetched, checked, applied and persisted through
 * FilePersistCache. parseResponse trims a response body and verifies it with DigestHelper unless
 * it starts with a known prefix. It then parses the body as JSON and applies it only when its
 * version is greater than the stored one. Applying reloads the three route tables, the source
 * cache and the preload config, rewrites the interval and retry settings under their own locks,
 * and then passes request params to applyRule. writeToParcel and readFromParcel store the same
 * fields in one fixed order, and onLoaded schedules two older cache files for deletion.
 */
package sg.bigo.ads.controller.host;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.CacheDirs;
import sg.bigo.ads.common.FilePersistCache;
import sg.bigo.ads.common.ParcelUtils;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.StringLoader;
import sg.bigo.ads.controller.crypto.DigestHelper;
import sg.bigo.ads.controller.cache.ExpiringRouteTable;
import sg.bigo.ads.controller.cache.IntervalConfig;
import sg.bigo.ads.controller.cache.PreloadConfig;
import sg.bigo.ads.controller.cache.RetryConfig;
import sg.bigo.ads.controller.cache.RouteTable;
import sg.bigo.ads.controller.cache.SourceCache;

import unnamed.StringCipher;

/**
 * 广告控制配置模块
 */
public final class ControllerConfig extends FilePersistCache {

    /**
     * Version of the applied config, starting at 0; only parseResponse raises it and
     * readFromParcel restores it.
     */
    private int version;
    /**
     * 校验配置时是否出错
     */
    boolean hasError;
    /**
     * 配置内容是否以指定前缀开头（此时不做校验）
     */
    boolean prefixed;
    /**
     * 当前配置的源头url
     */
    String sourceUrl;

    /**
     * @see ControllerConfig#applyRule(String, String)
     */
    final ExpiringRouteTable domainRules;

    /**
     * @see ControllerConfig#applyRule(String, String)
     */
    final RouteTable headerRules;
    /**
     * @see ControllerConfig#applyRule(String, String)
     */
    final RouteTable paramRules;

    final SourceCache filterRules;

    final PreloadConfig cookieRules;

    /**
     * Values are kept in milliseconds and parseResponse writes them while holding this object's
     * monitor.
     */
    public final IntervalConfig intervalConfig;

    /**
     * Written as one group under this object's monitor, with fixed defaults for any missing keys.
     */
    public final RetryConfig retryConfig;

    /**
     * Each StringCipher.decrypt call here is preceded by StringLoader.ensureLoaded(); keep that
     * pairing when adding entries.
     */
    public ControllerConfig(@NonNull Context context) {
        super(context);
        StringLoader.ensureLoaded();
        domainRules = new ExpiringRouteTable(StringCipher.decrypt(""));
        StringLoader.ensureLoaded();
        headerRules = new RouteTable(StringCipher.decrypt(""), "");
        StringLoader.ensureLoaded();
        String paramRuleName = StringCipher.decrypt("");
        StringLoader.ensureLoaded();
        paramRules = new RouteTable(paramRuleName, StringCipher.decrypt(""));
        filterRules = new SourceCache();
        cookieRules = new PreloadConfig();
        intervalConfig = new IntervalConfig();
        retryConfig = new RetryConfig();
        sourceUrl = StringCipher.decrypt("");
    }

    @Override
    public String getFileName() {
        return StringCipher.decrypt("");
    }

    @Override
    public String getTag() {
        return StringCipher.decrypt("");
    }

    @NonNull
    public CacheResult parseResponse(String responseBody, String sourceUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(responseBody)) {
            return CacheResult.failure("", false, 4003, StringCipher.decrypt(""));
        }
        // The body is trimmed first, so leading whitespace cannot hide the prefix.
        String resultBody = responseBody.trim();
        boolean isPrefixed = false;
        // 检测前缀
        String prefix = StringCipher.decrypt("");
        if (resultBody.startsWith(prefix)) {
            isPrefixed = true;
        }

        // load and check sign
        List<Exception> exceptions = new ArrayList<>();
        // Prefixed bodies skip verification and are parsed exactly as received.
        if (!isPrefixed) {
            // verify
            String configResult = DigestHelper.digestWithCallback(resultBody,
                    StringCipher.decrypt(""), (ValueCallback<Exception>) e -> {
                        if (e != null) {
                            // 校验token异常
                            exceptions.add(e);
                        }
                    });
            if (TextUtils.isEmpty(configResult)) {
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
                resultBody = null;
            } else {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + resultBody + StringCipher.decrypt("") + configResult);
                resultBody = configResult;
            }
        }

        // A collected exception takes precedence over an empty digest result and sets hasError;
        // parseResponse never sets it back to false.
        if (!CollectionUtils.isEmpty((Collection<?>) exceptions)) {
            hasError = true;
            return CacheResult.failure(resultBody, isPrefixed, 4004, Log.getStackTraceString((Throwable) exceptions.get(0)));
        }
        if (resultBody == null) {
            return CacheResult.failure(null, isPrefixed, 4004, StringCipher.decrypt(""));
        }
        // load data
        JSONObject config;
        try {
            config = new JSONObject(resultBody);
        } catch (JSONException e) {
            return CacheResult.failure(resultBody, isPrefixed, 4005, Log.getStackTraceString(e));
        }

        // apply data
        int newVersion = config.optInt(StringCipher.decrypt(""), 0);
        // With a stored version of 5, a response version of 5 is rejected and 6 is applied. A
        // response without the version key reads as 0 and is never applied.
        if (newVersion <= this.version) {
            return new CacheResult(resultBody, false, isPrefixed, 0, StringCipher.decrypt("") + this.version + StringCipher.decrypt("") + newVersion);
        }
        // Missing sections become empty objects through nonNullJson, so each loader still receives
        // a JSONObject.
        this.version = newVersion;
        this.prefixed = isPrefixed;
        this.sourceUrl = sourceUrl;
        domainRules.loadFromJson(nonNullJson(config.optJSONObject(StringCipher.decrypt(""))));
        headerRules.loadFromJson(nonNullJson(config.optJSONObject(StringCipher.decrypt(""))));
        paramRules.loadFromJson(nonNullJson(config.optJSONObject(StringCipher.decrypt(""))));
        filterRules.loadFromJson(nonNullJson(config.optJSONObject(StringCipher.decrypt(""))));
        cookieRules.loadFromJson(nonNullJson(config.optJSONObject(StringCipher.decrypt(""))));
        IntervalConfig intervalConfig = this.intervalConfig;
        JSONObject intervalJson = nonNullJson(config.optJSONObject(StringCipher.decrypt("")));
        // 配置中的值以秒为单位，存储为毫秒
        synchronized (intervalConfig) {
            intervalConfig.firstIntervalMs = intervalJson.optLong(StringCipher.decrypt(""), 0L) * 1000L;
            intervalConfig.secondIntervalMs = intervalJson.optLong(StringCipher.decrypt(""), 0L) * 1000L;
            intervalConfig.thirdIntervalMs = intervalJson.optLong(StringCipher.decrypt(""), 0L) * 1000L;
            intervalConfig.fourthIntervalMs = intervalJson.optLong(StringCipher.decrypt(""), 0L) * 1000L;
            intervalConfig.fifthIntervalMs = intervalJson.optLong(StringCipher.decrypt(""), 0L) * 1000L;
        }
        RetryConfig retryConfig = this.retryConfig;
        JSONObject retryJson = nonNullJson(config.optJSONObject(StringCipher.decrypt("")));
        synchronized (retryConfig) {
            // When the key or the whole retry section is missing, the defaults are 3, 2, 12, 3, 3,
            // 10 and 5, in field order.
            retryConfig.firstValue = retryJson.optInt(StringCipher.decrypt(""), 3);
            retryConfig.secondValue = retryJson.optInt(StringCipher.decrypt(""), 2);
            retryConfig.thirdValue = retryJson.optInt(StringCipher.decrypt(""), 12);
            retryConfig.fourthValue = retryJson.optInt(StringCipher.decrypt(""), 3);
            retryConfig.fifthValue = retryJson.optInt(StringCipher.decrypt(""), 3);
            retryConfig.sixthValue = retryJson.optInt(StringCipher.decrypt(""), 10);
            retryConfig.seventhValue = retryJson.optInt(StringCipher.decrypt(""), 5);
        }
        // Each param pair is offered to applyRule only after the tables have loaded this response.
        // An empty or absent map adds nothing.
        if (!CollectionUtils.isEmpty(params)) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                applyRule(key, value);
            }
        }
        return new CacheResult(resultBody, isPrefixed);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out) {
        // The format number 4 is written first, and readFromParcel reads the fields in this exact
        // order, so both methods must change together.
        out.writeInt(4); // version
        out.writeInt(version);
        ParcelUtils.writeBoolean(out, prefixed);
        ParcelUtils.writeBoolean(out, hasError);
        out.writeString(sourceUrl);
        ParcelUtils.writeData(out, domainRules);
        ParcelUtils.writeData(out, headerRules);
        ParcelUtils.writeData(out, paramRules);
        ParcelUtils.writeData(out, filterRules);
        ParcelUtils.writeData(out, cookieRules);
        ParcelUtils.writeData(out, intervalConfig);
        ParcelUtils.writeData(out, retryConfig);
    }

    @Override
    public void readFromParcel(@NonNull Parcel in) {
        // When the stored format number is below 4, every field keeps its current value.
        int version = ParcelUtils.readInt(in, 4);
        if (version >= 4) {
            this.version = ParcelUtils.readInt(in, 0);
            this.prefixed = ParcelUtils.readBoolean(in, false);
            this.hasError = ParcelUtils.readBoolean(in, false);
            this.sourceUrl = ParcelUtils.readString(in, StringCipher.decrypt(""));
            ParcelUtils.readData(in, domainRules);
            ParcelUtils.readData(in, headerRules);
            ParcelUtils.readData(in, paramRules);
            ParcelUtils.readData(in, filterRules);
            ParcelUtils.readData(in, cookieRules);
            ParcelUtils.readData(in, intervalConfig);
            ParcelUtils.readData(in, retryConfig);
        }
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        // deleteOnExit only schedules the two old files for removal when the VM exits. Any
        // exception is swallowed so that cleanup cannot break loading.
        if (cached) {
            // 清除老缓存
            try {
                File oldCacheConfig = new File(CacheDirs.getBaseDir(), StringCipher.decrypt(""));
                oldCacheConfig.deleteOnExit();
                File oldCachePackage = new File(CacheDirs.getBaseDir(), StringCipher.decrypt(""));
                oldCachePackage.deleteOnExit();
            } catch (Exception ignored) {
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The non-short-circuit | offers the pair to all three tables even after one accepts it. The
     * method returns true if at least one table accepted the pair.
     */
    public boolean applyRule(@NonNull String key, @NonNull String value) {
        boolean result = false;
        result = domainRules.addDynamicRoute(key, value) | result;
        result = headerRules.addDynamicRoute(key, value) | result;
        result = paramRules.addDynamicRoute(key, value) | result;
        return result;
    }

    /**
     * Turns an absent JSON section into an empty object, so the loaders never get null.
     */
    private static JSONObject nonNullJson(JSONObject json) {
        return (json != null) ? json : new JSONObject();
    }
}
