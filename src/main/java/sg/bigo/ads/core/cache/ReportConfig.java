/*
 * Singleton holding how long local records are kept, in milliseconds, set by parse from a seconds
 * value in a JSON object.
 */
package sg.bigo.ads.core.cache;

import org.json.JSONObject;

import unnamed.StringCipher;

/**
 * 加密记录上报配置：本地记录的最长保留时间。由 AppConfig 从SDK配置中解析，单例。
 */
public final class ReportConfig {

    /**
     * 默认保留 3 天
     */
    private static final long DEFAULT_MAX_AGE_MS = 3 * 24 * 60 * 60 * 1000L;

    private volatile long maxAgeMs = DEFAULT_MAX_AGE_MS;

    private ReportConfig() {
    }

    public final void parse(JSONObject json) {
        if (json == null) {
            maxAgeMs = DEFAULT_MAX_AGE_MS;
            return;
        }
        long seconds = json.optLong(StringCipher.decrypt(""), 0L);
        // Only a positive value is used: 86400 becomes 86,400,000 ms. A value of 0, a negative
        // value or a missing key gives the 3-day default, as a null object does.
        maxAgeMs = seconds > 0 ? seconds * 1000L : DEFAULT_MAX_AGE_MS;
    }

    public final long getMaxAgeMs() {
        return maxAgeMs;
    }

    public static final class ReportConfigHolder {
        private static final ReportConfig INSTANCE = new ReportConfig();

        public static ReportConfig getInstance() {
            return INSTANCE;
        }
    }
}
