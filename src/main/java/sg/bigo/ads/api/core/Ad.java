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
     * 请求重试与超时(controller.config2.ThrottleConfig)
     */
    interface AdTimingConfig {

        int getRetryCount();

        int getTimeoutMs();
    }
}
