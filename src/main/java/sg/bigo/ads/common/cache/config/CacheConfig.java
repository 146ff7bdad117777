/*
 * Holds a cache's retry count, item limit and expiry time, filled from a JSON object by parse,
 * with defaults of 3, 20 and 432,000,000 ms (five days) when the object or a key is absent.
 */
package sg.bigo.ads.common.cache.config;

import org.json.JSONObject;

import unnamed.StringCipher;

public final class CacheConfig {
    public int retryCount;
    private int limit;
    public long expireTime;

    public CacheConfig() {
        reset();
    }

    private void reset() {
        this.retryCount = 3;
        this.limit = 20;
        this.expireTime = 432000000L;
    }

    // A limit of 0 means unlimited.
    public final int getLimit() {
        return this.limit == 0 ? Integer.MAX_VALUE : this.limit;
    }

    public final void parse(JSONObject cfg) {
        if (cfg == null) {
            reset();
            return;
        }
        this.retryCount = cfg.optInt(StringCipher.decrypt(""), 3);
        this.limit = cfg.optInt(StringCipher.decrypt(""), 20);
        // The JSON value is in seconds and is cast to long before multiplying, so 3600 gives
        // 3,600,000 ms without int overflow; a missing or zero value restores the default.
        long expire = ((long) cfg.optInt(StringCipher.decrypt(""))) * 1000L;
        if (expire == 0L) {
            expire = 432000000L;
        }
        this.expireTime = expire;
    }

    public final boolean isExhausted() {
        // Zero or a negative count counts as exhausted.
        return retryCount <= 0;
    }
}
