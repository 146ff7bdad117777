package sg.bigo.ads.api.core;

/**
 * 广告类型判断。3、4 为全屏类型(插屏、激励视频)，与 AdReporter 中按类型 3/4 取页面字段一致。
 */
public final class AdTypes {

    private AdTypes() {
    }

    public static boolean isSupported(int adType) {
        return adType == 3 || adType == 4;
    }
}
