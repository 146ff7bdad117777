/*
 * Extends AdData with a native-render check, a preload readiness check, and preload info holding a
 * switch and a URL list.
 */
package sg.bigo.ads.api.core;

import java.util.List;

/**
 * 一次展示的广告：是否原生渲染、落地页预加载信息。
 */
public interface AdImpression extends AdData {

    boolean isNativeRender();

    boolean isPreloadReady();

    PreloadInfo getPreloadInfo();

    /**
     * 落地页预加载配置
     */
    interface PreloadInfo {

        boolean isEnabled();

        List<String> getUrls();
    }
}
