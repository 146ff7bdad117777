/*
 * Extends AdData for ads with media: layout and render ints, page addresses, video, cache and
 * preload checks, display state, and nested media, video and cloud settings.
 */
package sg.bigo.ads.api.core;

/**
 * 带素材的广告(原生/视频)：素材类型、样式、渲染方式、落地页与展示状态。
 */
public interface AdInfo extends AdData {

    int getMediaType();

    int getMaterialType();

    int getRenderMode();

    String getStyleId();

    int getLayoutId();

    int getPageType();

    String getPageUrl();

    String getEndPageUrl();

    boolean hasVideo();

    boolean isPreloaded();

    boolean isCached();

    int getClickArea();

    long getShownAt();

    int getInteractionCount();

    int getPlayState();

    AdMedia getMedia();

    VideoInfo getVideoInfo();

    CloudConfig getCloudConfig();

    /**
     * 云端渲染配置
     */
    interface CloudConfig {

        boolean isEnabled();

        boolean isReady();
    }

    /**
     * 播放进度要求(controller.config2.AdProgressInfo)
     */
    interface Progress {

        /**
         * Progress is the only nested type here with setters, so the played time and finished
         * state can be written during playback.
         */
        long getPlayedTime();

        void setPlayedTime(long playedTime);

        void setFinished(boolean finished);

        boolean isEnabled();

        int getVisibilityPercent();

        boolean isFinished();
    }

    /**
     * 素材尺寸(controller.config2.AdSizeInfo)
     */
    interface Size {

        String getUrl();
    }
}
