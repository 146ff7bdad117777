/*
 * Global SDK settings with a nested per-slot video query. AdSessionFactory holds three volatile
 * static session values behind getters. Those fields are package-private, so only this package can
 * write them, and volatile makes each write visible to other threads.
 */
package sg.bigo.ads.api.config;

/**
 * SDK全局配置。
 */
public interface SdkConfig {

    /**
     * 视频配置(core.player.PlayerCacheManager 判断能否边下边播)。
     */
    VideoConfig getVideoConfig();

    interface VideoConfig {

        boolean isEnabled(int adType, String slotId);

        int getLevel(String slotId);
    }

    /**
     * 当前SDK会话的计数与前缀(上报用)。
     */
    final class AdSessionFactory {
        static volatile int sessionCount;
        static volatile String sessionPrefix = "";
        static volatile String sessionExtra = "";

        private AdSessionFactory() {
        }

        public static int getSessionCount() {
            return sessionCount;
        }

        public static String getSessionPrefix() {
            return sessionPrefix;
        }

        public static String getSessionExtra() {
            return sessionExtra;
        }
    }
}
