/*
 * Holds six integer limits with built-in defaults, overridden by a ConfigProvider when one is
 * available, and exposes them through SessionStats getters whose names differ from the fields they
 * return.
 */
package unnamed;

public class TimeoutConfig implements SessionStats {
    /**
     * 7200 * 1000 = 7200000 ms, which is two hours and well inside int range.
     */
    public int sessionTimeoutMs = 7200 * 1000;
    public int connectDelayMs = 30000;
    public int readDelayMs = 120000;
    public int batchSize = 40;
    public int maxItems = 80;
    public int maxCount = 80;

    public TimeoutConfig(ServiceLocator serviceLocator) {
        ConfigProvider provider = serviceLocator.getConfigProvider();
        // With no provider all defaults stay; otherwise any value read that is zero or negative
        // falls back to its default, so -5 for batchSize becomes 40.
        if (provider != null) {
            this.batchSize = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.batchSize);
            this.batchSize = batchSize > 0 ? batchSize : 40;

            this.connectDelayMs = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.connectDelayMs);
            connectDelayMs = connectDelayMs > 0 ? connectDelayMs : 30000;

            this.readDelayMs = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.readDelayMs);
            readDelayMs = readDelayMs > 0 ? readDelayMs : 120000;

            this.sessionTimeoutMs = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.sessionTimeoutMs);
            this.sessionTimeoutMs = sessionTimeoutMs > 0 ? sessionTimeoutMs : 7200000;

            this.maxItems = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.maxItems);
            this.maxItems = maxItems > 0 ? maxItems : 80;

            this.maxCount = provider.getInt(StringHelper.decode(StringCipher.decrypt("")), this.maxCount);
            this.maxCount = maxCount > 0 ? maxCount : 80;
        }
    }

    @Override
    public long getTotalMillis() {
        return sessionTimeoutMs;
    }

    @Override
    public int getSessionCount() {
        return batchSize;
    }

    @Override
    public long getLastSessionMillis() {
        return readDelayMs;
    }

    @Override
    public int getRetryCount() {
        return maxCount;
    }

    @Override
    public long getStartMillis() {
        return connectDelayMs;
    }

    @Override
    public int getErrorCount() {
        return maxItems;
    }
}
