/*
 * Holds the ad SDK configuration and, once loading finishes, hands each stored JSON string to the
 * config object that parses it. onLoaded runs the base-class load first, then parses the layout,
 * token, bid, video, tracking and extras strings in that order. Each string goes through one
 * protected hook that forwards to one field. Empty strings are skipped and malformed JSON is
 * ignored per string, so one bad section leaves the others parsed. trackingConfig and sdkConfig
 * come from holder singletons, so what they parse is shared with any other code holding those
 * instances.
 */
package sg.bigo.ads.controller.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.cache.config.CacheConfig;
import sg.bigo.ads.core.cache.AppInfo;
import sg.bigo.ads.core.cache.ReportConfig;

import unnamed.StringCipher;

/* 广告SDK配置，加载后将各段JSON分发给对应的配置对象解析。 */
public final class AppConfig extends BaseAdConfig {

    /**
     * Filled by parseTokens and returned by getApiConfig, so callers get the same instance that
     * was parsed.
     */
    public final AdListener apiConfig = new AdListener();
    public final CacheConfig settingsStore = new CacheConfig();
    public final sg.bigo.ads.core.report.config2.ReportConfig adCacheConfig = new sg.bigo.ads.core.report.config2.ReportConfig();
    public final sg.bigo.ads.core.report.config.ReportConfig bidConfig = new sg.bigo.ads.core.report.config.ReportConfig();
    /**
     * Taken from its holder rather than created here; parsing into it changes state seen by every
     * other user of the holder.
     */
    public final ReportConfig trackingConfig = ReportConfig.ReportConfigHolder.getInstance();
    public final AppInfo sdkConfig = AppInfo.AppInfoHolder.getInstance();

    /**
     * Only passes the context on; nothing is parsed until onLoaded.
     */
    public AppConfig(@NonNull Context context) {
        super(context);
    }

    @Override
    protected final void parseTokens(JSONObject json) {
        apiConfig.parse(json);
    }

    @Override
    protected final void parseBids(JSONObject json) {
        settingsStore.parse(json);
    }

    @Override
    protected final void parseVideo(JSONObject json) {
        adCacheConfig.parse(json);
    }

    @Override
    protected final void parseLayout(JSONObject json) {
        // Calls parseConfig rather than parse, unlike the other hooks.
        bidConfig.parseConfig(json);
    }

    @Override
    protected final void parseTracking(JSONObject json) {
        trackingConfig.parse(json);
    }

    @Override
    protected final void parseExtras(JSONObject json) {
        sdkConfig.parse(json);
    }

    @Override
    public final String getTag() {
        // Decrypted anew on every call rather than cached.
        return StringCipher.decrypt("");
    }

    @Override
    @NonNull
    public final AdListener getApiConfig() {
        return apiConfig;
    }

    @Override
    public final void onLoaded() {
        // The base class runs first; the JSON fields read below are used as they stand after it
        // returns.
        super.onLoaded();
        // TextUtils.isEmpty treats null and "" alike, so an absent section leaves its config
        // object untouched.
        if (!TextUtils.isEmpty(layoutJson)) {
            // A JSONException drops only this section; the sections below are still parsed.
            try {
                parseLayout(new JSONObject(layoutJson));
            } catch (JSONException ex) {
                //ignored
            }
        }
        if (!TextUtils.isEmpty(tokenJson)) {
            try {
                parseTokens(new JSONObject(tokenJson));
            } catch (JSONException ignored) {
            }
        }
        if (!TextUtils.isEmpty(bidJson)) {
            try {
                parseBids(new JSONObject(bidJson));
            } catch (JSONException ignored) {
            }
        }
        if (!TextUtils.isEmpty(videoJson)) {
            try {
                parseVideo(new JSONObject(videoJson));
            } catch (JSONException ignored) {
            }
        }
        if (!TextUtils.isEmpty(trackJson)) {
            try {
                parseTracking(new JSONObject(trackJson));
            } catch (JSONException ignored) {
            }
        }
        if (!TextUtils.isEmpty(extrasJson)) {
            try {
                parseExtras(new JSONObject(extrasJson));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    @NonNull
    public final String toString() {
        // Each label comes from a decrypted string. Several values are followed by a single quote,
        // while numbers and flags are not, and the dump ends with a closing brace. The fields
        // appear in a fixed order from deviceInfo to priority, so a reader that parses this text
        // depends on that order.
        return new StringBuilder(StringCipher.decrypt(""))
                .append(deviceInfo)
                .append(StringCipher.decrypt(""))
                .append(appInfo)
                .append(StringCipher.decrypt(""))
                .append(cachedConfig)
                .append(StringCipher.decrypt(""))
                .append(enabled)
                .append(StringCipher.decrypt(""))
                .append(expireTime)
                .append(StringCipher.decrypt(""))
                .append(ttlSeconds)
                .append(StringCipher.decrypt(""))
                .append(adType)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(adSource)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(status)
                .append(StringCipher.decrypt(""))
                .append(adUnitId)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(creativeId).append('\'')
                .append(StringCipher.decrypt(""))
                .append(bidJson)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(tokenJson)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(layoutJson)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(videoJson)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(trackJson)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(placementId)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(maxRetries)
                .append(StringCipher.decrypt(""))
                .append(autoLoad)
                .append(StringCipher.decrypt(""))
                .append(extra)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(expiry.duration)
                .append(StringCipher.decrypt(""))
                .append(sessionId)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(strategy)
                .append('\'')
                .append(StringCipher.decrypt(""))
                .append(priority)
                .append('\'')
                .append('}')
                .toString();
    }
}
