package sg.bigo.ads.api.core;

/**
 * 广告的视频信息(AdInfo.getVideoInfo)。
 */
public interface VideoInfo {
}
