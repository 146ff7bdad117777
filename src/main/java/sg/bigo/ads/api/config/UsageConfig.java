/*
 * Read-only settings: a tracking switch and two long durations.
 */
package sg.bigo.ads.api.config;

/**
 * 应用使用时长统计的配置(controller.loader.UsageTracker.applyConfig)。
 */
public interface UsageConfig {

    boolean isTrackingEnabled();

    long getMinDurationMs();

    long getResetIntervalMs();
}
