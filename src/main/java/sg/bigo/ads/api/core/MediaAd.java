/*
 * Only declares read-only accessors for a video ad's slot material address and its carousel
 * interval and loop settings.
 */
package sg.bigo.ads.api.core;

/**
 * 媒体(视频)广告。
 */
public interface MediaAd {

    /**
     * 广告位素材地址(controller.config2.AdSlotInfo)
     */
    interface Slot {

        String getUrl();
    }

    /**
     * 轮播间隔与次数(controller.config2.TimeoutConfig)
     */
    interface Timeout {

        int getIntervalCount();

        long getIntervalMs();

        int getLoopCount();

        long getLoopMs();
    }
}
