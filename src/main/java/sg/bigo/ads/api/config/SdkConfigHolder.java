/*
 * A process-wide volatile slot for the current SdkConfig, read without locking.
 */
package sg.bigo.ads.api.config;

/**
 * 当前生效的SDK全局配置(未下发配置时为 null)。
 */
public final class SdkConfigHolder {

    public static volatile SdkConfig config;

    private SdkConfigHolder() {
    }
}
