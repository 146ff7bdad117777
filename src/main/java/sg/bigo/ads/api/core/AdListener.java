/*
 * parse overwrites these settings from a nested object in the given JSON; a null JSON or a missing
 * nested object leaves every value as it was. Inside that object, absent keys reset a setting to
 * its default rather than keeping the earlier value.
 */
package sg.bigo.ads.api.core;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringCipher;

/**
 * 追踪链接(tracker)重试配置：是否缓存失败的追踪、重试间隔、重试次数上限、需要重试的错误码。
 * 由 AppConfig 从SDK配置中解析，cache2 包按它决定重发。
 */
public final class AdListener {

    /**
     * 失败的追踪是否缓存下来稍后重发
     */
    public boolean cacheEnabled = true;

    /**
     * 两次重发的最小间隔，默认 20 秒
     */
    public long retryIntervalMs = 20 * 1000L;

    /**
     * 每组追踪最多重发次数，默认 3 次
     */
    public int maxRetryCount = 3;

    private final Set<Integer> retryCodes = new HashSet<>();

    public final void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject config = json.optJSONObject(StringCipher.decrypt(""));
        if (config == null) {
            return;
        }
        // Only 1 enables caching; an absent key defaults to 1.
        cacheEnabled = config.optInt(StringCipher.decrypt(""), 1) == 1;
        // Seconds become milliseconds: 20 gives 20,000.
        retryIntervalMs = config.optLong(StringCipher.decrypt(""), 20L) * 1000L;
        maxRetryCount = config.optInt(StringCipher.decrypt(""), 3);
        JSONArray codes = config.optJSONArray(StringCipher.decrypt(""));
        synchronized (retryCodes) {
            // Cleared under the same lock shouldRetry takes, so a missing code array empties the
            // set and every code then answers false.
            retryCodes.clear();
            if (codes != null) {
                for (int i = 0; i < codes.length(); i++) {
                    // A non-numeric entry becomes 0.
                    retryCodes.add(codes.optInt(i));
                }
            }
        }
    }

    /**
     * 已重发次数是否仍在上限内
     */
    public final boolean isWithinCap(int count) {
        // With the default cap of 3, counts of 0 to 2 pass and 3 fails.
        return count < maxRetryCount;
    }

    /**
     * 距上次重发是否已过重试间隔
     */
    public final boolean canRetry(long lastTime, long now) {
        // Example: a last time of 1,000, now 21,000 and an interval of 20,000 give true.
        return now - lastTime >= retryIntervalMs;
    }

    /**
     * 该错误码是否需要重试
     */
    public final boolean shouldRetry(int code) {
        synchronized (retryCodes) {
            return retryCodes.contains(code);
        }
    }
}
