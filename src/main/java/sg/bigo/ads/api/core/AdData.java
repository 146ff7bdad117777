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
     * 展示统计
     */
    interface ShowStats {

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

        String[] getImageUrls();

        String[] getVideoUrls();

        String getExtra();
    }

    /**
     * 模板素材(controller.config2.AdTemplateInfo)
     */
    interface AdAsset {

        org.json.JSONObject getJson();
    }

    /**
     * 落地页配置：预加载方式与时机、页面地址、追踪地址
     */
    interface LandingConfig {

        int getPreloadType();

        int getPreloadTiming();

        int getPreloadLimit();

        int getStatMode();

        String getPageUrl();

        String getTrackingUrl();
    }
}
