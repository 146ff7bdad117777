/*
 * A read contract for one loaded ad, used by reporting and video caching. Most members are getters
 * for identifiers, bid, type, cache and report values, plus nested stats, timing and landing
 * records. A few setters and markCacheNotified let the video cache write state back, and
 * isCacheNotified lets it check that mark. getSubAds returns further AdData items, so one ad can
 * contain others.
 */
package sg.bigo.ads.api.core;

import java.util.List;

import sg.bigo.ads.api.config.SlotConfig;

/**
 * 一条已加载广告的数据：标识、出价、来源、渲染类型、缓存状态与加载耗时等，供上报使用。
 */
public interface AdData {

    String getAdId();

    String getCreativeId();

    String getSessionId();

    String getTraceId();

    String getTag();

    String getExtraTag();

    String getPlacementId();

    String getSourceName();

    String getVendor();

    String getBidInfo();

    /**
     * The bid is a double, while the other numeric values are ints or longs.
     */
    double getBidPrice();

    int getAdType();

    int getRenderType();

    int getAdCount();

    int getFlags();

    int getLoadMode();

    int getShowIndex();

    int getCacheState();

    long getCacheTime();

    SlotConfig getSlotConfig();

    ShowStats getShowStats();

    AdTiming getTiming();

    List<AdData> getSubAds();

    LandingConfig getLandingConfig();

    /**
     * 广告位 id
     */
    String getSlotId();

    /**
     * 请求 id
     */
    String getRequestId();

    // 视频素材与缓存(core.player.PlayerCacheManager)

    String getVideoUrl();

    /**
     * The directory, file name and path are separate getters, so an implementation must keep them
     * consistent.
     */
    String getVideoDir();

    String getVideoFileName();

    String getVideoPath();

    /**
     * 是否边下边播
     */
    boolean isStreamingEnabled();

    /**
     * 缓存文件是否为临时文件(common.cache.CacheEntry.isTemp)
     */
    boolean getCacheType();

    boolean isPartialPlayEnabled();

    /**
     * 已下载的百分比是否足够开始播放
     */
    boolean isProgressEnough(long percent);

    boolean isCacheNotified();

    /**
     * Takes no argument, so through this interface the mark can only be set, never cleared.
     */
    void markCacheNotified();

    void setMimeType(String mimeType);

    void setCacheStatus(int status);

    void setDownloadState(int state);

    void setVideoInfo(VideoInfo videoInfo);

    /**
     * Hands the cache a callback for reporting the outcome with a single boolean.
     */
    VideoCacheListener getVideoCacheListener();

    // Values the v1 reports carry (core.report.ReportParams).
    String getReportData();

    int getCountryFlag();

    int getStyle();

    int getType();

    String getAlgorithm();

    String getExtParams();

    int getDspFlag();

    long getDuration();

    String getLandingPage();

    String getExtendedInfo();

    /**
     * 视频缓存结果的监听
     */
    interface VideoCacheListener {

        void onVideoCached(boolean complete);
    }

    /**
     * 展示统计
     */
    interface ShowStats {

        /**
         * Counts and state are plain ints with no setters here; they only report what the
         * implementation has recorded.
         */
        int getShowCount();

        int getClickCount();

        int getState();
    }

    /**
     * 链接(controller.config2.AdLinkInfo)
     */
    interface Link {

        String getAssetType();

        String getActionType();

        String getUrl();
    }

    /**
     * 素材资源(controller.config2.AdResourceInfo)
     */
    interface Resource {

        String getAssetType();

        String getActionType();

        String getLinkUrl();

        /**
         * Arrays, so one resource can carry several image and video addresses.
         */
        String[] getImageUrls();

        String[] getVideoUrls();

        String getExtra();
    }

    /**
     * 模板素材(controller.config2.AdTemplateInfo)
     */
    interface AdAsset {

        /**
         * Returns an org.json object, leaving template parsing to the caller.
         */
        org.json.JSONObject getJson();
    }

    /**
     * 落地页配置：预加载方式与时机、页面地址、追踪地址
     */
    interface LandingConfig {

        /**
         * The preload type, timing, limit and stat mode are bare ints, so their meaning comes from
         * the implementation.
         */
        int getPreloadType();

        int getPreloadTiming();

        int getPreloadLimit();

        int getStatMode();

        String getPageUrl();

        String getTrackingUrl();
    }
}
