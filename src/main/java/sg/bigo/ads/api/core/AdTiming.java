/*
 * A mutable record of one ad request: identifier and source strings, three counters and five long
 * time points, all as public fields with matching getters except requestId. Writers set the fields
 * directly. Unset strings stay null and unset numbers stay zero, so a zero time cannot be told
 * apart from one that was never set.
 */
package sg.bigo.ads.api.core;

/**
 * 一次广告请求的来源与各阶段时间点(毫秒)。
 */
public class AdTiming {
    public String requestId;
    public String fetchType;
    public String fetchSource;
    public String fetchHost;
    public String fetchPath;
    public String placement;
    public int retryCount;
    public int cacheCount;
    public int fetchCount;
    public long startTime;
    public long requestTime;
    public long responseTime;
    public long loadTime;
    public long showTime;

    public String getFetchType() {
        return fetchType;
    }

    public String getFetchSource() {
        return fetchSource;
    }

    public String getFetchHost() {
        return fetchHost;
    }

    public String getFetchPath() {
        return fetchPath;
    }

    public String getPlacement() {
        return placement;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getShowTime() {
        return showTime;
    }
}
