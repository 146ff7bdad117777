/*
 * A plain mutable holder whose fields stay zero or false until a caller sets them.
 */
package sg.bigo.ads.api.core;

/**
 * 广告的视频信息(AdInfo.getVideoInfo)：尺寸、时长、内容长度，以及缓存文件是否可用(由 core.player.PlayerCacheManager 填写)。
 */
public class VideoInfo {

    public int width;

    public int height;

    public long duration;

    public long contentLength;

    public boolean available;
}
