/*
 * Holds batch upload settings: how many events make a batch, how long to wait before a batched
 * upload, and how long stored events are kept. parseConfig reads interval and expiry in seconds
 * from a JSONObject and converts them to milliseconds. getThreshold derives a smaller limit from
 * maxCount.
 */
package sg.bigo.ads.core.report.config;

import org.json.JSONObject;

import unnamed.StringCipher;

/**
 * 上报配置
 */
public final class ReportConfig {

    /**
     * 合批条数，默认 10 条
     */
    public int maxCount = 10;

    /**
     * 合批频率，默认 15 分钟
     */
    public int intervalMs = 15 * 60 * 1000;

    /**
     * 本地过期时长，默认三天
     */
    public long expireMs = 3 * 24 * 60 * 60 * 1000;

    public ReportConfig() {
        resetDefaults();
    }

    /**
     * Used by the constructor and by parseConfig when given null, so both paths get the same
     * defaults.
     */
    private void resetDefaults() {
        maxCount = 10;
        intervalMs = 15 * 60 * 1000;
        expireMs = 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 解析配置，配置为空时恢复默认值
     */
    public final void parseConfig(JSONObject config) {
        if (config == null) {
            resetDefaults();
            return;
        }
        maxCount = config.optInt(StringCipher.decrypt(""), 10);
        // optInt returns 0 for a missing key, giving 0 ms, which the next check replaces with 15
        // minutes. For example, 600 becomes 600000 ms.
        intervalMs = config.optInt(StringCipher.decrypt("")) * 1000;
        if (intervalMs == 0) {
            intervalMs = 15 * 60 * 1000;
        }
        // A missing expiry falls back to 259200 seconds, giving 259200000 ms.
        expireMs = config.optLong(StringCipher.decrypt(""), 3 * 24 * 60 * 60) * 1000;
    }

    /**
     * 阈值，为合批条数的 80%
     */
    public final int getThreshold() {
        // The default maxCount of 10 gives Math.round(8.0f) = 8, and a maxCount of 3 gives
        // round(2.4f) = 2.
        return Math.round(maxCount * 0.8f);
    }
}
