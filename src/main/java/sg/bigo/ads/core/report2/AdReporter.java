/*
 * Turns slot settings, ad objects and their timing into flat string maps of report fields, and
 * sends each map as a named event to the ReportManager singleton. Most ad-level methods start from
 * buildAdParams, which layers slot fields from buildAdInfoMap, ad identity, type-specific fields
 * and timing durations from addTimingParams; they then add fields of their own and call
 * dispatchEvent. The SDK-level methods near the top build EventParams directly, and every report
 * leaves through dispatchEventObject, which adds a random UUID when one id entry is empty. The
 * class keeps no per-instance state: besides its arguments it reads only STATE_LABELS, global
 * session data from SdkConfig and AppSettings values. Later puts replace earlier entries with the
 * same key, so the order of steps in each method decides which value is sent.
 */
package sg.bigo.ads.core.report2;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdResponse;
import sg.bigo.ads.api.config.SdkConfig;
import sg.bigo.ads.api.config.SlotConfig;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdImpression;
import sg.bigo.ads.api.core.AdInfo;
import sg.bigo.ads.api.core.AdMedia;
import sg.bigo.ads.api.core.AdTiming;
import sg.bigo.ads.api.core.AdTypes;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report.event2.EventParams;

import unnamed.StringCipher;

public final class AdReporter {

    /**
     * Two-by-two label table, read as STATE_LABELS[preloaded ? 1 : 0][cached ? 1 : 0], so each of
     * the four preload and cache combinations maps to one label. reportAdStage, reportAdStatus,
     * reportAdMedia, reportAdTiming, reportAdState and addChildJson all index it this way, so
     * swapping rows or columns would change the label in every one of them.
     */
    private static final String[][] STATE_LABELS = {{StringCipher.decrypt(""), StringCipher.decrypt("")}, {StringCipher.decrypt(""), StringCipher.decrypt("")}};

    /**
     * Reduces an impression's preload status to 0, 1 or 2 for buildAdParams. It returns 0 when
     * there is no preload info, preloading is disabled or the impression is not ready. Otherwise
     * it returns 1 when CollectionUtils.isEmpty reports no URLs and 2 when there are URLs.
     * Example: enabled, ready and two URLs gives 2; the same impression with no URLs gives 1.
     */
    private static int getPreloadState(AdImpression impression) {
        final var preloadInfo = impression.getPreloadInfo();
        if (preloadInfo == null || !preloadInfo.isEnabled() || !impression.isPreloadReady()) {
            return 0;
        }
        return CollectionUtils.isEmpty(
                preloadInfo.getUrls()) ? 1 : 2;
    }

    /**
     * Writes fetch details and derived durations from timing into out and returns that same map,
     * or a new HashMap when out is null. A null timing returns the map without changes.
     * buildAdParams and reportAdRequest pass a non-null map and ignore the return value, so they
     * rely on the map being changed in place.
     */
    private static Map<String, String> addTimingParams(Map<String, String> out, @Nullable AdTiming timing) {
        var map = out == null ? new HashMap<String, String>() : out;
        if (timing == null) {
            return map;
        }

        map.put(StringCipher.decrypt(""), timing.getFetchType());
        map.put(StringCipher.decrypt(""), timing.getFetchSource());
        map.put(StringCipher.decrypt(""), timing.getFetchHost());
        map.put(StringCipher.decrypt(""), timing.getFetchPath());
        map.put(StringCipher.decrypt(""), String.valueOf(timing.getRetryCount()));
        map.put(StringCipher.decrypt(""), String.valueOf(timing.getCacheCount()));
        map.put(StringCipher.decrypt(""), String.valueOf(timing.getFetchCount()));

        // Each duration below is written only when its later timestamp is positive and the
        // difference is non-negative, so out-of-order stamps leave the entry out instead of
        // sending a negative value. Example: start 1000, request 1200, response 1500, load 1800
        // gives 200, 500, 300 and 800. With request 0, the first and third entries are skipped
        // because the third needs both stamps positive.
        long baseline;
        if (timing.getRequestTime() > 0 && (baseline = timing.getRequestTime() - timing.getStartTime()) >= 0) {
            map.put(StringCipher.decrypt(""), String.valueOf(baseline));
        }
        if (timing.getResponseTime() > 0 && (baseline = timing.getResponseTime() - timing.getStartTime()) >= 0) {
            map.put(StringCipher.decrypt(""), String.valueOf(baseline));
        }
        if (timing.getResponseTime() > 0 && timing.getRequestTime() > 0 && (baseline = timing.getResponseTime() - timing.getRequestTime()) >= 0) {
            map.put(StringCipher.decrypt(""), String.valueOf(baseline));
        }
        if (timing.getLoadTime() > 0 && (baseline = timing.getLoadTime() - timing.getStartTime()) >= 0) {
            map.put(StringCipher.decrypt(""), String.valueOf(baseline));
        }

        // The placement is added only when it is non-empty according to StringUtils.isEmpty.
        var placement = timing.getPlacement();
        if (!StringUtils.isEmpty(placement)) {
            map.put(StringCipher.decrypt(""), placement);
        }
        return map;
    }

    /**
     * Builds the slot part of every ad-level map in a fresh mutable HashMap. Besides slot config
     * fields, it adds the global session count and the session prefix joined with the slot name,
     * both taken from SdkConfig.AdSessionFactory at call time. A null config gives an empty map,
     * so reportAdRequest can still add its own fields. Each call returns a new map, so callers may
     * change it freely.
     */
    @NonNull
    private static Map<String, String> buildAdInfoMap(@Nullable SlotConfig adInfo) {
        final Map<String, String> map = new HashMap<>();
        if (adInfo == null) {
            return map;
        }
        map.put(StringCipher.decrypt(""), adInfo.getAppKey());
        map.put(StringCipher.decrypt(""), String.valueOf(SdkConfig.AdSessionFactory.getSessionCount()));
        map.put(StringCipher.decrypt(""), adInfo.getAppVersion());
        map.put(StringCipher.decrypt(""), adInfo.getSlotId());
        map.put(StringCipher.decrypt(""), String.valueOf(adInfo.getAdType()));
        map.put(StringCipher.decrypt(""), StringUtils.join(SdkConfig.AdSessionFactory.getSessionPrefix(), adInfo.getSlotName()));
        map.put(StringCipher.decrypt(""), String.valueOf(adInfo.getLoadStrategy()));
        return map;
    }

    /**
     * Extends buildAdParams with the show and click counts from the ad's show stats, a label
     * chosen by fallbackMode, the given error code and ad type, and the slot's ad format. extra is
     * merged last, so any entry in it replaces a same-key entry written before. Callers fill the
     * parameters by position; for example, reportAdSummary passes immediate, maxRetries and
     * maxLoadTime as fallbackMode, adType and errorCode.
     */
    @NonNull
    private static Map<String, String> buildCommonParams(@NonNull AdData adData, boolean fallbackMode, int adType, int errorCode, @Nullable Map<String, String> extra) {
        final var commonMap = AdReporter.buildAdParams(adData);
        final var stats = adData.getShowStats();
        commonMap.put(StringCipher.decrypt(""), String.valueOf(stats.getShowCount()));
        commonMap.put(StringCipher.decrypt(""), String.valueOf(stats.getClickCount()));
        commonMap.put(StringCipher.decrypt(""), StringCipher.decrypt(fallbackMode ? "" : ""));
        commonMap.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        commonMap.put(StringCipher.decrypt(""), String.valueOf(adType));
        commonMap.put(StringCipher.decrypt(""), String.valueOf(adData.getSlotConfig().getAdFormat()));
        if (extra != null) {
            commonMap.putAll(extra);
        }
        return commonMap;
    }

    /**
     * Reports without ad context by delegating to reportAdCodeText with null ad data. The event
     * therefore carries only the three given values, plus any id that dispatchEventObject adds.
     */
    public static void reportSimple(int responseCode, int resultCode, String reason) {
        reportAdCodeText(null, responseCode, resultCode, reason);
    }

    /**
     * Sends three counters as a flat map under one event name; no slot or ad fields are included,
     * and each value is converted with String.valueOf.
     */
    public static void reportCounters(int ctaCount, long failCount, long successCount) {
        var map = new HashMap<String, String>();
        map.put(StringCipher.decrypt(""), String.valueOf(ctaCount));
        map.put(StringCipher.decrypt(""), String.valueOf(failCount));
        map.put(StringCipher.decrypt(""), String.valueOf(successCount));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Follows the same pattern as reportCounters with five numbers; sessionStart is sent as its
     * full long value.
     */
    public static void reportIntMetrics(long sessionStart, int version, int sdkAvailability, int stagingMode, int optInState) {
        var map = new HashMap<String, String>();
        map.put(StringCipher.decrypt(""), String.valueOf(sessionStart));
        map.put(StringCipher.decrypt(""), String.valueOf(version));
        map.put(StringCipher.decrypt(""), String.valueOf(sdkAvailability));
        map.put(StringCipher.decrypt(""), String.valueOf(stagingMode));
        map.put(StringCipher.decrypt(""), String.valueOf(optInState));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Builds an EventParams directly instead of a string map, so long and int values go through
     * the typed putLong and putInt setters. The sdk flag is encoded as 1 for true and 2 for false,
     * unlike reportFullEvent, which uses 1 and 0. message is attached only when TextUtils.isEmpty
     * is false, and that check treats null as empty.
     */
    public static void reportDetailedEvent(long sessionStart, int appId, int slotId, String slotName, int format, boolean sdk, int region, String message) {
        EventParams params = new EventParams(StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.putLong(StringCipher.decrypt(""), sessionStart);
        params.putInt(StringCipher.decrypt(""), appId);
        params.putInt(StringCipher.decrypt(""), slotId);
        params.putString(StringCipher.decrypt(""), slotName);
        params.putInt(StringCipher.decrypt(""), format);
        params.putString(StringCipher.decrypt(""), String.valueOf(sdk ? 1 : 2));
        params.putString(StringCipher.decrypt(""), String.valueOf(region));
        if (!TextUtils.isEmpty(message)) {
            params.putString(StringCipher.decrypt(""), message);
        }
        dispatchEventObject(params);
    }

    /**
     * Minimal EventParams event holding a fixed label, the session start and the app id; errors is
     * added only when it is non-empty.
     */
    public static void reportEventWithMessage(long sessionStart, int appId, String errors) {
        EventParams params = new EventParams(StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.putLong(StringCipher.decrypt(""), sessionStart);
        params.putInt(StringCipher.decrypt(""), appId);
        if (!TextUtils.isEmpty(errors)) {
            params.putString(StringCipher.decrypt(""), errors);
        }
        dispatchEventObject(params);
    }

    /**
     * finished selects one of two fixed labels, and nativeLib is encoded as 1 or 2 like the sdk
     * flag in reportDetailedEvent. appId is stored here as a string, whereas
     * reportEventWithMessage stores it with putInt.
     */
    public static void reportDurationEvent(long sessionStart, long duration, boolean finished, int type, boolean nativeLib, int appId, String label) {
        EventParams params = new EventParams(StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.putLong(StringCipher.decrypt(""), sessionStart);
        params.putLong(StringCipher.decrypt(""), duration);
        params.putString(StringCipher.decrypt(""), finished ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        params.putInt(StringCipher.decrypt(""), type);
        params.putString(StringCipher.decrypt(""), String.valueOf(nativeLib ? 1 : 2));
        params.putString(StringCipher.decrypt(""), String.valueOf(appId));
        if (!TextUtils.isEmpty(label)) {
            params.putString(StringCipher.decrypt(""), label);
        }
        dispatchEventObject(params);
    }

    /**
     * All five values are written on each call; tag and region are put without the emptiness check
     * that the optional fields in the nearby methods get.
     */
    public static void reportStateEvent(long sessionStart, boolean enabled, String tag, int version, String region) {
        EventParams params = new EventParams(StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.putLong(StringCipher.decrypt(""), sessionStart);
        params.putString(StringCipher.decrypt(""), enabled ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), tag);
        params.putInt(StringCipher.decrypt(""), version);
        params.putString(StringCipher.decrypt(""), region);
        dispatchEventObject(params);
    }

    /**
     * failed and enabled each select one of two fixed labels, and flag is written without any
     * check.
     */
    public static void reportFlagEvent(long sessionStart, boolean failed, String flag, boolean enabled) {
        EventParams params = new EventParams(StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        params.putLong(StringCipher.decrypt(""), sessionStart);
        params.putString(StringCipher.decrypt(""), failed ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), enabled ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        params.putString(StringCipher.decrypt(""), flag);
        AdReporter.dispatchEventObject(params);
    }

    /**
     * Shared exit for all map-based reports: it wraps params in a new EventParams under eventName
     * and passes that to dispatchEventObject, which may add an id entry before handing off.
     */
    private static void dispatchEvent(@NonNull String eventName, Map<String, String> params) {
        EventParams event = new EventParams(eventName);
        event.putAll(params);
        AdReporter.dispatchEventObject(event);
    }

    /**
     * Collects a full report into a plain map. failed selects one of two labels; slotId goes
     * through String.valueOf, so null becomes the text "null"; and sdk is encoded as 1 or 0. code,
     * message and result are written even when null, while trace is added only when it is
     * non-empty.
     */
    public static void reportFullEvent(String level, boolean failed, long sessionStart, int appId, String slotId, boolean sdk, int region, String code, String message, String result, String trace) {
        final HashMap<String, String> map = new HashMap<>();
        map.put(StringCipher.decrypt(""), level);
        map.put(StringCipher.decrypt(""), failed ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(sessionStart));
        map.put(StringCipher.decrypt(""), String.valueOf(appId));
        map.put(StringCipher.decrypt(""), String.valueOf(slotId));
        map.put(StringCipher.decrypt(""), String.valueOf(sdk ? 1 : 0));
        map.put(StringCipher.decrypt(""), String.valueOf(region));

        // AppSettings status and mode are read at report time, and the summary with its companion
        // entry is written only when at least one of them is non-zero. Example: status 1 and mode
        // 1 give the first label, the separator, then the second label. Status 0 and mode 1 give
        // just the second label. Status 2 and mode 0 still write an empty summary, because only
        // the value 1 adds text.
        int x = AppSettings.getStatus();
        final int y = AppSettings.getMode();
        if (x != 0 || y != 0) {
            String modeSummary = "";
            if (x == 1) {
                modeSummary = StringCipher.decrypt("");
            }
            if (y == 1) {
                // The separator is inserted only when the status branch has already added text, so
                // a summary built from the mode alone has no leading separator.
                modeSummary = modeSummary + (modeSummary.length() != 0 ? StringCipher.decrypt("") : "") + StringCipher.decrypt("");
            }
            map.put(StringCipher.decrypt(""), modeSummary);
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        map.put(StringCipher.decrypt(""), code);
        map.put(StringCipher.decrypt(""), message);
        map.put(StringCipher.decrypt(""), result);
        if (!TextUtils.isEmpty(trace)) {
            map.put(StringCipher.decrypt(""), trace);
        }
        dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Sends a map built by the caller under one fixed event name, without adding any ad fields.
     */
    public static void reportMap(Map<String, String> content) {
        AdReporter.dispatchEvent(StringCipher.decrypt(""), content);
    }

    /**
     * Adds the page subtype only for an AdInfo whose ad type is 3 or 4 and whose render type is 2.
     * The page URL follows only when the subtype is 3 and the URL is non-empty. Example: type 4,
     * render type 2 and page type 3 with a URL add both entries; page type 1 adds only the
     * subtype.
     */
    private static void addSubtypeFields(@NonNull Map<String, String> result, @NonNull AdData adObject) {
        if (adObject instanceof AdInfo && (adObject.getAdType() == 3 || adObject.getAdType() == 4) && adObject.getRenderType() == 2) {
            AdInfo adInfo = (AdInfo) adObject;
            int subType = adInfo.getPageType();
            result.put(StringCipher.decrypt(""), String.valueOf(subType));
            if (subType == 3) {
                String page = adInfo.getPageUrl();
                if (!TextUtils.isEmpty(page)) {
                    result.put(StringCipher.decrypt(""), String.valueOf(page));
                }
            }
        }
    }

    /**
     * Reports a request outcome from the slot config and the response, either of which may be
     * null; with both null, the event holds only the fixed label, format, flags and message. With
     * a response, the method adds its result code, a non-empty request id, the timing entries from
     * addTimingParams and a load duration.
     */
    public static void reportAdRequest(@Nullable SlotConfig adInfo, @Nullable AdResponse adItem, int format, int flags, String message) {
        final var map = AdReporter.buildAdInfoMap(adInfo);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(format));
        map.put(StringCipher.decrypt(""), String.valueOf(flags));
        map.put(StringCipher.decrypt(""), message);
        if (adItem != null) {
            // Slot id and load type from the response are written only when the checked key is not
            // already in the map.
            if (!map.containsKey(StringCipher.decrypt(""))) {
                map.put(StringCipher.decrypt(""), adItem.slotId);
                map.put(StringCipher.decrypt(""), String.valueOf(adItem.getLoadType()));
            }
            map.put(StringCipher.decrypt(""), String.valueOf(adItem.resultCode));
            var requestId = adItem.timing.requestId;
            if (!StringUtils.isEmpty(requestId)) {
                map.put(StringCipher.decrypt(""), requestId);
            }
            var timing = adItem.timing;
            AdReporter.addTimingParams(map, timing);
            // The load duration is clamped at zero: load 300 with start 500 gives max(0, -200) =
            // 0. addTimingParams instead leaves out its own negative differences entirely.
            map.put(StringCipher.decrypt(""), String.valueOf(Math.max(0L, timing.getLoadTime() - timing.getStartTime())));
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Plain ad event containing exactly the buildAdParams map.
     */
    public static void reportAdEvent(@NonNull AdData adData) {
        final var map = AdReporter.buildAdParams(adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Adds the two given codes to buildAdParams; both are written even when zero.
     */
    public static void reportAdWithCodes(@NonNull AdData adData, int platformCode, int errorCode) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(platformCode));
        map.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Null ad data is allowed and gives a map that holds only the three counts.
     */
    public static void reportAdWithCounts(@Nullable AdData adData, int requestCount, int bidCount, long retries) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(requestCount));
        map.put(StringCipher.decrypt(""), String.valueOf(bidCount));
        map.put(StringCipher.decrypt(""), String.valueOf(retries));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * clickTime, elapsed, received and loaded are written on each call. The four optional values
     * use -1 to mean "not present" and are left out when equal to it, so a caller must pass
     * exactly -1, not 0, to omit one.
     */
    public static void reportAdTimings(@Nullable AdData adData, int clickTime, int elapsed, long received, long loaded, int durationMs, int maxLoadingTime, int totalTime, int loadMs) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(clickTime));
        map.put(StringCipher.decrypt(""), String.valueOf(elapsed));
        map.put(StringCipher.decrypt(""), String.valueOf(received));
        map.put(StringCipher.decrypt(""), String.valueOf(loaded));
        if (maxLoadingTime != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(maxLoadingTime));
        }
        if (durationMs != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        }
        if (loadMs != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(loadMs));
        }
        if (totalTime != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(totalTime));
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Derives two durations from the ad's own timing without clamping, so they can be negative:
     * show 5000, load 4200 and start 3000 give 800 and 2000. It then adds the codes and
     * description, the AdInfo presentation fields, the page subtype through addSubtypeFields and
     * the first sub-ad JSON through addChildJson, in that order, before dispatching.
     */
    public static void reportAdStage(@NonNull AdData adData, int platformCode, int errorCode, String description) {
        final var map = AdReporter.buildAdParams(adData);
        var timing = adData.getTiming();
        long loadMs = timing.getShowTime() - timing.getLoadTime();
        long elapsed = timing.getShowTime() - timing.getStartTime();
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(loadMs));
        map.put(StringCipher.decrypt(""), String.valueOf(elapsed));
        map.put(StringCipher.decrypt(""), String.valueOf(platformCode));
        map.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        map.put(StringCipher.decrypt(""), description);
        if (adData instanceof AdInfo) {
            AdInfo typed = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(typed.hasVideo() ? "" : ""));
            map.put(StringCipher.decrypt(""), typed.getStyleId());
            // Picks the preload and cache label from STATE_LABELS; for example, an ad that is
            // preloaded but not cached reads row 1, column 0.
            map.put(StringCipher.decrypt(""), STATE_LABELS[typed.isPreloaded() ? 1 : 0][typed.isCached() ? 1 : 0]);
            // Render type 2 adds media type and render mode. The end-page flag, 1 when the end
            // page URL is non-empty and 0 otherwise, is added only for media type 2.
            if (typed.getRenderType() == 2) {
                map.put(StringCipher.decrypt(""), String.valueOf(typed.getMediaType()));
                map.put(StringCipher.decrypt(""), String.valueOf(typed.getRenderMode()));
                if (typed.getMediaType() == 2) {
                    boolean tag = !StringUtils.isEmpty(typed.getEndPageUrl());
                    map.put(StringCipher.decrypt(""), String.valueOf(tag ? 1 : 0));
                }
                map.put(StringCipher.decrypt(""), typed.getStyleId());
            }
        }
        AdReporter.addSubtypeFields(map, adData);
        AdReporter.addChildJson(map, adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * adData may be null, and carrier is added only when it is non-empty. networkData and
     * networkTag are added only when offload is true; networkTag passes through String.valueOf, so
     * null becomes "null".
     */
    public static void reportAdDetail(AdData adData, int sessionId, int sdkPool, String carrier, long networkMs, boolean offload, int networkData, String networkTag) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(sessionId));
        map.put(StringCipher.decrypt(""), String.valueOf(sdkPool));
        map.put(StringCipher.decrypt(""), String.valueOf(networkMs));
        if (!TextUtils.isEmpty(carrier)) {
            map.put(StringCipher.decrypt(""), carrier);
        }
        if (offload) {
            map.put(StringCipher.decrypt(""), String.valueOf(networkData));
            map.put(StringCipher.decrypt(""), String.valueOf(networkTag));
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Adds a fixed label, the ad type and the elapsed time. For an AdInfo it also adds material
     * type, style id, a 1 or 0 flag for whether video info exists, and the preload and cache
     * label.
     */
    public static void reportAdStatus(@NonNull AdData adData, int adType, long elapsed) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(adType));
        map.put(StringCipher.decrypt(""), String.valueOf(elapsed));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), String.valueOf(info.getMaterialType()));
            map.put(StringCipher.decrypt(""), info.getStyleId());
            map.put(StringCipher.decrypt(""), String.valueOf(info.getVideoInfo() == null ? 0 : 1));
            map.put(StringCipher.decrypt(""), STATE_LABELS[info.isPreloaded() ? 1 : 0][info.isCached() ? 1 : 0]);
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Adds three numbers to buildAdParams, all written without conditions.
     */
    public static void reportAdCount(@NonNull AdData adData, int errorCode, long durationMs, int extraFlag) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(extraFlag));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Passes immediate, maxRetries and maxLoadTime to buildCommonParams as its fallbackMode,
     * adType and errorCode. Entries in extra can therefore replace those common fields, while the
     * four values put afterwards win over any same-key entry in extra.
     */
    public static void reportAdSummary(@NonNull AdData adData, int errorCode, long durationMs, int maxRequestTime, int fullscreenState, boolean immediate, int maxRetries, int maxLoadTime, @Nullable Map<String, String> extra) {
        final var map = AdReporter.buildCommonParams(adData, immediate, maxRetries, maxLoadTime, extra);
        map.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(maxRequestTime));
        map.put(StringCipher.decrypt(""), String.valueOf(fullscreenState));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * width is a long written on each call. height, interactionType and deeplink may be null and
     * are added only when non-empty, and orientation is added only when positive, so 0 or a
     * negative value leaves it out. The ad count is read from adData itself.
     */
    public static void reportAdMedia(@NonNull AdData adData, int totalDuration, long width, @Nullable String height, int orientation, @Nullable String interactionType, @Nullable String deeplink) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(adData.getAdCount()));
        map.put(StringCipher.decrypt(""), String.valueOf(totalDuration));
        map.put(StringCipher.decrypt(""), String.valueOf(width));
        if (!TextUtils.isEmpty(height)) {
            map.put(StringCipher.decrypt(""), height);
        }
        if (orientation > 0) {
            map.put(StringCipher.decrypt(""), String.valueOf(orientation));
        }
        if (!TextUtils.isEmpty(interactionType)) {
            map.put(StringCipher.decrypt(""), interactionType);
        }
        if (!TextUtils.isEmpty(deeplink)) {
            map.put(StringCipher.decrypt(""), deeplink);
        }
        // For an AdInfo, adds the preload and cache label, and for media type 2 also the end-page
        // flag: 1 when the end page URL is non-empty, otherwise 0.
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), STATE_LABELS[info.isPreloaded() ? 1 : 0][info.isCached() ? 1 : 0]);
            if (info.getMediaType() == 2) {
                boolean tag = !StringUtils.isEmpty(info.getEndPageUrl());
                map.put(StringCipher.decrypt(""), String.valueOf(tag ? 1 : 0));
            }
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Uses the same common layering as reportAdSummary, with immediate, maxRetries and maxLoadTime
     * in the fallbackMode, adType and errorCode positions; state and elapsed are put after extra
     * has been merged.
     */
    public static void reportAdExtra(@NonNull AdData adData, int state, long elapsed, boolean immediate, int maxRetries, int maxLoadTime, @Nullable Map<String, String> extra) {
        final var map = AdReporter.buildCommonParams(adData, immediate, maxRetries, maxLoadTime, extra);
        map.put(StringCipher.decrypt(""), String.valueOf(state));
        map.put(StringCipher.decrypt(""), String.valueOf(elapsed));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * value and method are optional and skipped when null. The Double is converted with
     * String.valueOf, so 0.5 becomes "0.5" and 2.0 becomes "2.0".
     */
    public static void reportAdValue(@NonNull AdData adData, int level, @Nullable Double value, @Nullable String method) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(level));
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        if (value != null) {
            map.put(StringCipher.decrypt(""), String.valueOf(value));
        }
        if (method != null) {
            map.put(StringCipher.decrypt(""), method);
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Same fields as reportAdValue, plus placement, which is written after the optional fields on
     * each call.
     */
    public static void reportAdValueWithCode(@NonNull AdData adData, int level, @Nullable Double value, @Nullable String method, int placement) {
        var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(level));
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        if (value != null) {
            map.put(StringCipher.decrypt(""), String.valueOf(value));
        }
        if (method != null) {
            map.put(StringCipher.decrypt(""), method);
        }
        map.put(StringCipher.decrypt(""), String.valueOf(placement));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * content is put even when null. For an AdInfo the method adds the material type, and also the
     * media duration when media metadata exists.
     */
    public static void reportAdText(@NonNull AdData adData, int adType, String content, int errorCode) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(adType));
        map.put(StringCipher.decrypt(""), content);
        map.put(StringCipher.decrypt(""), String.valueOf(errorCode));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), String.valueOf(info.getMaterialType()));
            AdMedia metadata = info.getMedia();
            if (metadata != null) {
                map.put(StringCipher.decrypt(""), String.valueOf(metadata.duration));
            }
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * type is a String passed through String.valueOf, which turns null into "null", whereas
     * message is put as given.
     */
    public static void reportAdTextTimed(@NonNull AdData adData, int format, String message, long durationMs, int offset, String type) {
        var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(format));
        map.put(StringCipher.decrypt(""), message);
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(offset));
        map.put(StringCipher.decrypt(""), String.valueOf(type));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * The click info must be non-null. The three permission entries are added only when permission
     * info is present, and its state is converted to a string.
     */
    public static void reportAdResult(@NonNull AdData adData, int responseCode, @NonNull AdClickInfo adClickInfo) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(responseCode));
        map.put(StringCipher.decrypt(""), String.valueOf(adClickInfo.clickType));
        map.put(StringCipher.decrypt(""), String.valueOf(adClickInfo.clickArea));
        map.put(StringCipher.decrypt(""), adClickInfo.targetUrl);
        if (adClickInfo.permission != null) {
            var permissionInfo = adClickInfo.permission;
            map.put(StringCipher.decrypt(""), permissionInfo.name);
            map.put(StringCipher.decrypt(""), permissionInfo.detail);
            map.put(StringCipher.decrypt(""), String.valueOf(permissionInfo.state));
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * adData may be null, and adSlotId passes through String.valueOf, so null becomes "null".
     */
    public static void reportAdPair(AdData adData, String adSlotId, int minBid, int fetchMs) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(adSlotId));
        map.put(StringCipher.decrypt(""), String.valueOf(minBid));
        map.put(StringCipher.decrypt(""), String.valueOf(fetchMs));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    public static void reportAdRange(@NonNull AdData adData, String message, int bid, @IntRange(from = 0, to = 100) int level, long fillRate, boolean priced, int floor, int rangeFlag, @Nullable Map<String, String> extras) {
        final var map = AdReporter.buildCommonParams(adData, priced, floor, rangeFlag, extras);
        map.put(StringCipher.decrypt(""), String.valueOf(level));
        map.put(StringCipher.decrypt(""), String.valueOf(fillRate));
        map.put(StringCipher.decrypt(""), message);
        map.put(StringCipher.decrypt(""), String.valueOf(bid));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * adData may be null; eventName is written together with a fixed label and two numbers.
     */
    public static void reportAdNameCount(AdData adData, String eventName, int durationMs, long retries) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), eventName);
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(retries));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Writes all nine values without conditions; fullscreen selects one of two fixed labels, and
     * factor and type are put even when null.
     */
    public static void reportAdFull(@NonNull AdData adData, String factor, int renderMs, long width, long durationMs, int state, int reason, String type, boolean fullscreen) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), factor);
        map.put(StringCipher.decrypt(""), String.valueOf(renderMs));
        map.put(StringCipher.decrypt(""), String.valueOf(width));
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(state));
        map.put(StringCipher.decrypt(""), String.valueOf(reason));
        map.put(StringCipher.decrypt(""), type);
        map.put(StringCipher.decrypt(""), fullscreen ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Accepts null ad data like reportAdNameCount, but sends a code and a message instead of the
     * two numbers.
     */
    public static void reportAdNamed(AdData adData, String eventName, int code, String message) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), eventName);
        map.put(StringCipher.decrypt(""), String.valueOf(code));
        map.put(StringCipher.decrypt(""), message);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * detail is merged last, so its entries replace any same-key entry from buildAdParams or from
     * the three fields above.
     */
    public static void reportAdNameMap(@NonNull AdData adData, String name, long timestamp, int flags, @Nullable Map<String, String> detail) {
        var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), name);
        map.put(StringCipher.decrypt(""), String.valueOf(timestamp));
        map.put(StringCipher.decrypt(""), String.valueOf(flags));
        if (detail != null) {
            map.putAll(detail);
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Starts from buildPairParams, then for an AdInfo adds the click area only when it is
     * non-zero.
     */
    public static void reportAdNamedWithCount(@NonNull AdData adData, String action, String message, int errorCode) {
        var map = AdReporter.buildPairParams(adData, action, message, errorCode);
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            int id = info.getClickArea();
            if (id != 0) {
                map.put(StringCipher.decrypt(""), String.valueOf(id));
            }
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Reads the show-stats state from the ad at report time. For an AdInfo it adds the media size
     * formatted by StringUtils.format, a non-zero click area, the time since the ad was shown, an
     * interaction count, and the play state for render type 2; addSubtypeFields runs last.
     */
    public static void reportAdDetailed(@NonNull AdData adData, String eventName, String content, int adType, int variant, int status, long timestamp) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), eventName);
        map.put(StringCipher.decrypt(""), content);
        map.put(StringCipher.decrypt(""), String.valueOf(adType));
        map.put(StringCipher.decrypt(""), String.valueOf(variant));
        var config = adData.getShowStats();
        map.put(StringCipher.decrypt(""), String.valueOf(config.getState()));
        map.put(StringCipher.decrypt(""), String.valueOf(status));
        map.put(StringCipher.decrypt(""), String.valueOf(timestamp));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            AdMedia metadata = info.getMedia();
            if (metadata != null) {
                map.put(StringCipher.decrypt(""),
                        StringUtils.format(StringCipher.decrypt(""), metadata.width, metadata.height));
            }
            int id = info.getClickArea();
            if (id != 0) {
                map.put(StringCipher.decrypt(""), String.valueOf(id));
            }
            // The time shown is SystemClock.elapsedRealtime() minus getShownAt(), so getShownAt
            // has to be on the same clock. Example: shown at 10000 with the clock now at 13500
            // gives 3500. Nothing is written when getShownAt is 0 or less.
            long start = info.getShownAt();
            if (start > 0) {
                map.put(StringCipher.decrypt(""), String.valueOf(SystemClock.elapsedRealtime() - start));
            }
            // The interaction count is sent only when variant is 11 and the count is positive.
            int attributionWindow = info.getInteractionCount();
            if (variant == 11 && attributionWindow > 0) {
                map.put(StringCipher.decrypt(""), String.valueOf(attributionWindow));
            }
            if (info.getRenderType() == 2) {
                map.put(StringCipher.decrypt(""), String.valueOf(info.getPlayState()));
            }
        }
        AdReporter.addSubtypeFields(map, adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Works like reportAdDetailed, but with a payload and two extra time values. For an AdInfo it
     * also adds the preload and cache label, the render-type-2 media fields with the layout id,
     * and the style id. It adds no shown-duration or play-state entry.
     */
    public static void reportAdTiming(@NonNull AdData adData, String eventName, String payload, int status, long timestamp, long lastUpdateMs, long nextRefreshMs) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), eventName);
        map.put(StringCipher.decrypt(""), payload);
        map.put(StringCipher.decrypt(""), String.valueOf(status));
        map.put(StringCipher.decrypt(""), String.valueOf(timestamp));
        map.put(StringCipher.decrypt(""), String.valueOf(lastUpdateMs));
        map.put(StringCipher.decrypt(""), String.valueOf(nextRefreshMs));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            AdMedia metadata = info.getMedia();
            if (metadata != null) {
                map.put(StringCipher.decrypt(""),
                        StringUtils.format(StringCipher.decrypt(""), metadata.width, metadata.height));
            }
            int id = info.getClickArea();
            if (id != 0) {
                map.put(StringCipher.decrypt(""), String.valueOf(id));
            }
            map.put(StringCipher.decrypt(""), STATE_LABELS[info.isPreloaded() ? 1 : 0][info.isCached() ? 1 : 0]);
            if (info.getRenderType() == 2) {
                map.put(StringCipher.decrypt(""), String.valueOf(info.getMediaType()));
                map.put(StringCipher.decrypt(""), String.valueOf(info.getRenderMode()));
                if (info.getMediaType() == 2) {
                    boolean flagOn = !StringUtils.isEmpty(info.getEndPageUrl());
                    map.put(StringCipher.decrypt(""), String.valueOf(flagOn ? 1 : 0));
                }
                map.put(StringCipher.decrypt(""), String.valueOf(info.getLayoutId()));
            }
            map.put(StringCipher.decrypt(""), info.getStyleId());
        }
        AdReporter.addSubtypeFields(map, adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Writes every value; offline selects one of two labels, and adSlot, placement and layout are
     * put even when null.
     */
    public static void reportAdSource(@NonNull AdData adData, String adSlot, String placement, long width, long height, int delay, String layout, boolean offline) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), adSlot);
        map.put(StringCipher.decrypt(""), placement);
        map.put(StringCipher.decrypt(""), String.valueOf(width));
        map.put(StringCipher.decrypt(""), String.valueOf(height));
        map.put(StringCipher.decrypt(""), String.valueOf(delay));
        map.put(StringCipher.decrypt(""), layout);
        map.put(StringCipher.decrypt(""), offline ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Returns without reporting when adData is null. The code and message are appended to "", so a
     * null message becomes "null". Bid info is added in string form only for error code 2000,
     * signed selects one of two labels, and the render mode is added for an AdInfo with render
     * type 2.
     */
    public static void reportAdFailure(@Nullable AdData adData, @NonNull AdError error, boolean signed) {
        if (adData == null) {
            return;
        }
        var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), error.getCode() + "");
        if (error.getCode() == 2000) {
            map.put(StringCipher.decrypt(""), adData.getBidInfo() + "");
        }
        map.put(StringCipher.decrypt(""), error.getMessage() + "");
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(signed ? "" : ""));
        if (adData instanceof AdInfo && adData.getRenderType() == 2) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), String.valueOf(info.getRenderMode()));
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Adds the response result code, a non-empty request id and a zero-clamped load duration taken
     * from the response timing rather than the ad's timing. It also adds a 1 or 0 flag for a ready
     * cloud config on a render-type-2 AdInfo, a label chosen by blockSlot, and the page subtype
     * fields.
     */
    public static void reportAdLoaded(@NonNull AdData adData, @NonNull AdResponse deviceProfile, boolean blockSlot) {
        var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(deviceProfile.resultCode));
        var deviceId = deviceProfile.timing.requestId;
        if (!StringUtils.isEmpty(deviceId)) {
            map.put(StringCipher.decrypt(""), deviceId);
        }
        var deviceInfo = deviceProfile.timing;
        map.put(StringCipher.decrypt(""), String.valueOf(Math.max(0L, deviceInfo.getLoadTime() - deviceInfo.getStartTime())));
        if (adData instanceof AdInfo && adData.getRenderType() == 2) {
            AdInfo adInfo = (AdInfo) adData;
            boolean enabled = adInfo.getCloudConfig() != null && adInfo.getCloudConfig().isReady();
            map.put(StringCipher.decrypt(""), String.valueOf(enabled ? 1 : 0));
        }
        map.put(StringCipher.decrypt(""), blockSlot ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        AdReporter.addSubtypeFields(map, adData);
        // Only the first sub-ad is summarised, as a small JSON string. JSONObject.putOpt skips a
        // null name or value, and any Throwable while building the string is swallowed, so the
        // event is still sent without that entry.
        var creativeIds = adData.getSubAds();
        if (creativeIds != null && creativeIds.size() > 0) {
            var creative = creativeIds.get(0);
            if (creative != null) {
                try {
                    var payload = new JSONObject();
                    payload.putOpt(StringCipher.decrypt(""), String.valueOf(creative.getAdId()));
                    payload.putOpt(StringCipher.decrypt(""), String.valueOf(creative.getAdId()));
                    map.put(StringCipher.decrypt(""), String.valueOf(payload));
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    public static void reportAdState(@NonNull AdData adData, boolean succeeded) {
        var map = AdReporter.buildAdParams(adData);
        var timing = adData.getTiming();
        long durationMs = timing.getShowTime() - timing.getLoadTime();
        long elapsed = timing.getShowTime() - timing.getStartTime();
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(elapsed));
        map.put(StringCipher.decrypt(""), succeeded ? StringCipher.decrypt("") : StringCipher.decrypt(""));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), info.hasVideo() ? StringCipher.decrypt("") : StringCipher.decrypt(""));
            map.put(StringCipher.decrypt(""), info.getStyleId());
            map.put(StringCipher.decrypt(""), STATE_LABELS[info.isPreloaded() ? 1 : 0][info.isCached() ? 1 : 0]);
            if (info.getRenderType() == 2) {
                map.put(StringCipher.decrypt(""), String.valueOf(info.getMediaType()));
                map.put(StringCipher.decrypt(""), String.valueOf(info.getRenderMode()));
                if (info.getMediaType() == 2) {
                    boolean flagOn = !StringUtils.isEmpty(info.getEndPageUrl());
                    map.put(StringCipher.decrypt(""), String.valueOf(flagOn ? 1 : 0));
                }
                map.put(StringCipher.decrypt(""), info.getStyleId());
            }
        }
        AdReporter.addSubtypeFields(map, adData);
        AdReporter.addChildJson(map, adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * adData may be null. The seven optional numbers use -1 to mean absent and are left out when
     * equal to it; adType, durationMs and the 1 or 0 success flag are written on each call.
     */
    public static void reportAdFullDetail(@Nullable AdData adData, boolean flag, int adType, int durationMs, boolean success, long responseMs, int pid, int platform, long placement, int offerWall, int offline, long rewardMs) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        map.put(StringCipher.decrypt(""), String.valueOf(adType));
        map.put(StringCipher.decrypt(""), String.valueOf(durationMs));
        map.put(StringCipher.decrypt(""), String.valueOf(success ? 1 : 0));
        if (responseMs != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(responseMs));
        }
        if (platform != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(platform));
        }
        if (pid != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(pid));
        }
        if (placement != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(placement));
        }
        if (offline != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(offline));
        }
        if (offerWall != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(offerWall));
        }
        if (rewardMs != -1) {
            map.put(StringCipher.decrypt(""), String.valueOf(rewardMs));
        }
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            map.put(StringCipher.decrypt(""), String.valueOf(info.getRenderMode()));
        }
        // The first sub-ad summary is built only when flag is true and adData is non-null. It adds
        // the render mode when the sub-ad is an AdInfo, and a failure while building it is
        // swallowed as in reportAdLoaded.
        if (adData != null && flag) {
            var externalIds = adData.getSubAds();
            if (externalIds != null && externalIds.size() > 0) {
                var external = externalIds.get(0);
                if (external != null) {
                    try {
                        var externalPayload = new JSONObject();
                        externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(external.getAdId()));
                        externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(external.getAdId()));
                        if (external instanceof AdInfo) {
                            externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(((AdInfo) external).getRenderMode()));
                        }
                        map.put(StringCipher.decrypt(""), String.valueOf(externalPayload));
                    } catch (Throwable e) {
                        // ignored
                    }
                }
            }
        }
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Sends the five raw values and one derived range value on top of the impression's
     * buildAdParams map.
     */
    public static void reportAdMetrics(AdImpression impression, long clickMs, long loadRequestMs, long viewImpressionMs, long interactionMs, long factor) {
        final var map = AdReporter.buildAdParams(impression);
        map.put(StringCipher.decrypt(""), String.valueOf(clickMs));
        map.put(StringCipher.decrypt(""), String.valueOf(loadRequestMs));
        map.put(StringCipher.decrypt(""), String.valueOf(viewImpressionMs));
        map.put(StringCipher.decrypt(""), String.valueOf(interactionMs));
        map.put(StringCipher.decrypt(""), String.valueOf(factor));
        // Two pairs are checked: clickMs > 0 with loadRequestMs >= 0, and viewImpressionMs > 0
        // with interactionMs >= 0. If both pairs hold, the smaller of loadRequestMs and
        // interactionMs is used; if only one holds, its value is used; otherwise the result is -1.
        // Example: 100, 40, 200, 30 gives min(40, 30) = 30; with viewImpressionMs 0 it gives 40;
        // with all values 0 it gives -1.
        long rangeMs;
        if (clickMs > 0 && loadRequestMs >= 0 && viewImpressionMs > 0 && interactionMs >= 0) {
            rangeMs = Math.min(loadRequestMs, interactionMs);
        } else {
            if (clickMs > 0 && loadRequestMs >= 0) {
                rangeMs = loadRequestMs;
            } else if (viewImpressionMs > 0 && interactionMs >= 0) {
                rangeMs = interactionMs;
            } else {
                rangeMs = -1;
            }
        }
        map.put(StringCipher.decrypt(""), String.valueOf(rangeMs));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    // Dispatches an existing {@link EventParams} object directly.
    private static void dispatchEventObject(EventParams event) {
        // event.params is taken by reference, so the id written below goes into the event's own
        // map, the same map passed to ReportManager. Every report method in this class ends here.
        final Map<String, String> map = event.params;
        if (StringUtils.isEmpty(map.get(StringCipher.decrypt("")))) {
            // Fill random uuid instead
            map.put(StringCipher.decrypt(""), UUID.randomUUID().toString());
        }
        // Forwards to the ReportManager singleton under the event name that the calling method
        // chose.
        ReportManager.getInstance().report(event.name, map);
    }

    /**
     * Works like reportMap under a different event name; content gets no ad fields added.
     */
    public static void reportSecondaryMap(Map<String, String> content) {
        AdReporter.dispatchEvent(StringCipher.decrypt(""), content);
    }

    /**
     * Serialises the first sub-ad of parent into one JSON string entry of target. The JSON holds
     * the ids and cache state, and for an AdInfo also the video label, style id, preload and cache
     * label, and the render-type-2 media fields. No entry is added when there are no sub-ads or
     * the first one is null, and any Throwable is swallowed.
     */
    private static void addChildJson(@NonNull Map<String, String> target, @NonNull AdData parent) {
        var externalIds = parent.getSubAds();
        if (externalIds != null && externalIds.size() > 0) {
            var external = externalIds.get(0);
            if (external != null) {
                try {
                    var externalPayload = new JSONObject();
                    externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(external.getAdId()));
                    externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(external.getAdId()));
                    externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(external.getCacheState()));
                    if (external instanceof AdInfo) {
                        AdInfo info = (AdInfo) external;
                        externalPayload.putOpt(StringCipher.decrypt(""), StringCipher.decrypt(info.hasVideo() ? "" : ""));
                        externalPayload.putOpt(StringCipher.decrypt(""), info.getStyleId());
                        externalPayload.putOpt(StringCipher.decrypt(""), STATE_LABELS[info.isPreloaded() ? 1 : 0][info.isCached() ? 1 : 0]);
                        if (info.getRenderType() == 2) {
                            externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(info.getMediaType()));
                            externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(info.getRenderMode()));
                            if (info.getMediaType() == 2) {
                                boolean flagOn = !StringUtils.isEmpty(info.getEndPageUrl());
                                externalPayload.putOpt(StringCipher.decrypt(""), String.valueOf(flagOn ? 1 : 0));
                            }
                        }
                    }
                    target.put(StringCipher.decrypt(""), String.valueOf(externalPayload));
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Adds one fixed label to the buildAdParams map.
     */
    public static void reportAdEventOnly(@NonNull AdData adData) {
        final var map = AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Accepts null ad data; in that case only code, result and message are sent. This is the path
     * reportSimple uses.
     */
    public static void reportAdCodeText(@Nullable AdData adData, int code, int result, String message) {
        var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        map.put(StringCipher.decrypt(""), String.valueOf(code));
        map.put(StringCipher.decrypt(""), String.valueOf(result));
        map.put(StringCipher.decrypt(""), message);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Sends buildPairParams without the extra AdInfo click area that reportAdNamedWithCount adds.
     */
    public static void reportAdPairOnlyWithCount(@NonNull AdData adData, String name, String code, int errorLevel) {
        var map = AdReporter.buildPairParams(adData, name, code, errorLevel);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }

    /**
     * Base map for the ad-level reports, also public for other callers. It layers slot fields from
     * buildAdInfoMap, then ad identity, pricing and source, then type-specific fields, trace and
     * tag, vendor, cache state, flags, load mode and show index. Timing entries from
     * addTimingParams come last. Each call returns a new mutable map.
     */
    @NonNull
    public static Map<String, String> buildAdParams(@NonNull AdData adData) {
        final var adInfo = adData.getSlotConfig();
        final var result = AdReporter.buildAdInfoMap(adInfo);
        result.put(StringCipher.decrypt(""), adData.getSessionId());
        result.put(StringCipher.decrypt(""), adData.getAdId());
        result.put(StringCipher.decrypt(""), adData.getCreativeId());
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getBidPrice()));
        result.put(StringCipher.decrypt(""), adData.getSourceName());
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getRenderType()));
        result.put(StringCipher.decrypt(""), adData.getPlacementId());
        int creativeType = 0;
        // AdImpression is tested first, so the AdInfo branch runs only for data that is not an
        // AdImpression. Impressions get a render label and the 0, 1 or 2 preload state from
        // getPreloadState.
        if (adData instanceof AdImpression) {
            final var impression = (AdImpression) adData;
            result.put(StringCipher.decrypt(""), StringCipher.decrypt(impression.isNativeRender() ? "" : ""));
            result.put(StringCipher.decrypt(""), String.valueOf(AdReporter.getPreloadState(impression)));
        } else if (adData instanceof AdInfo) {
            final var adInfo2 = (AdInfo) adData;
            // Render type 1 stores the slot config's style type, and render type 2 stores 1 when a
            // cloud config exists and is enabled, otherwise 0; any other render type adds nothing
            // here.
            switch (adData.getRenderType()) {
                case 1:
                    result.put(StringCipher.decrypt(""), String.valueOf(adInfo.getStyleType()));
                    break;
                case 2:
                    final var cloudConfig = adInfo2.getCloudConfig();
                    creativeType = cloudConfig != null && cloudConfig.isEnabled() ? 1 : 0;
                    result.put(StringCipher.decrypt(""), String.valueOf(creativeType));
                    break;
            }
        }
        result.put(StringCipher.decrypt(""), adData.getTraceId());
        result.put(StringCipher.decrypt(""), adData.getTag());
        // When the extra tag is non-empty, one entry already in the map is read and replaced by
        // StringUtils.join of that value and the tag.
        String externalRequestId = adData.getExtraTag();
        if (!TextUtils.isEmpty(externalRequestId)) {
            final String id = result.get(StringCipher.decrypt(""));
            result.put(StringCipher.decrypt(""), StringUtils.join(id, externalRequestId));
        }

        // The vendor is added only for ad types that AdTypes.isSupported accepts; the type is read
        // from the slot config fetched above.
        if (AdTypes.isSupported(adInfo.getAdType())) {
            result.put(StringCipher.decrypt(""), adData.getVendor());
        }
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getCacheState()));
        // The cache state is written on each call, but the cache time is attached only for cache
        // states 1 and 2.
        if (adData.getCacheState() == 1 || adData.getCacheState() == 2) {
            result.put(StringCipher.decrypt(""), String.valueOf(adData.getCacheTime()));
        }
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getFlags()));
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getLoadMode()));
        result.put(StringCipher.decrypt(""), String.valueOf(adData.getShowIndex()));
        addTimingParams(result, adData.getTiming());
        return result;
    }

    /**
     * Adds action, message and code to buildAdParams. For an AdInfo with media metadata it also
     * adds a size string formatted by StringUtils.format from the width and height.
     * reportAdNamedWithCount and reportAdPairOnlyWithCount both start from this map.
     */
    @NonNull
    private static Map<String, String> buildPairParams(@NonNull AdData adData, String action, String message, int code) {
        var params = AdReporter.buildAdParams(adData);
        params.put(StringCipher.decrypt(""), action);
        params.put(StringCipher.decrypt(""), message);
        params.put(StringCipher.decrypt(""), String.valueOf(code));
        if (adData instanceof AdInfo) {
            AdInfo info = (AdInfo) adData;
            AdMedia metadata = info.getMedia();
            if (metadata != null) {
                params.put(StringCipher.decrypt(""),
                        StringUtils.format(StringCipher.decrypt(""), metadata.width, metadata.height));
            }
        }
        return params;
    }

    /**
     * Default event that accepts null: it sends the buildAdParams map, or an empty map when adData
     * is null, in which case only the id from dispatchEventObject may be present.
     */
    public static void reportAdDefault(@Nullable AdData adData) {
        final var map = adData == null ? new HashMap<String, String>() : AdReporter.buildAdParams(adData);
        AdReporter.dispatchEvent(StringCipher.decrypt(""), map);
    }
}
