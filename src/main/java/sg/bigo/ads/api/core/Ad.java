/*
 * Groups three nested read-only shapes: a three-part meta record, the delivery record of one ad,
 * and request retry and timeout settings. DeliveryData alone has a setter, so its token can be
 * replaced after creation.
 */
package sg.bigo.ads.api.core;

/**
 * 广告的投放元信息。
 */
public interface Ad {

    /**
     * 三段元信息(controller.config2.MetaConfig)
     */
    interface Meta {

        String getFirst();

        String getSecond();

        String getThird();
    }

    /**
     * 投放数据(controller.config2.AdInfo)
     */
    interface DeliveryData {

        String getToken();

        void setToken(String token);

        String getTitle();

        int getPriority();

        String getSubtitle();

        int getDuration();

        String getIconUrl();

        String getLandingUrl();

        java.util.Map<String, String> getHeaders();

        String getTrackingUrl();

        int getSequence();
    }

    /**
     * 请求重试与超时(controller.config2.ThrottleConfig)
     */
    interface AdTimingConfig {

        int getRetryCount();

        int getTimeoutMs();
    }
}
