package sg.bigo.ads.api.config;

/**
 * 广告位配置。
 */
public interface SlotConfig {

    String getAppKey();

    String getAppVersion();

    String getSlotId();

    String getSlotName();

    int getAdType();

    int getAdFormat();

    int getStyleType();

    int getLoadStrategy();

    /** Whether v1 reports carry the session extra (core.report.ReportParams). */
    boolean hasSessionExtra();
}
