package sg.bigo.ads.api.config;

/**
 * SDK全局配置。
 */
public interface SdkConfig {

    /**
     * 当前SDK会话的计数与前缀(上报用)。
     */
    final class AdSessionFactory {
        static volatile int sessionCount;
        static volatile String sessionPrefix = "";

        private AdSessionFactory() {
        }

        public static int getSessionCount() {
            return sessionCount;
        }

        public static String getSessionPrefix() {
            return sessionPrefix;
        }
    }
}
