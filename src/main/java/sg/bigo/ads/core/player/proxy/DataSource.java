package sg.bigo.ads.core.player.proxy;

/**
 * 本地代理读取视频数据的来源(如 core.player.cache.CacheDataSource 读缓存文件)。
 */
public interface DataSource {

    long length();

    /**
     * 从 position 处读入 buffer，返回读到的字节数
     */
    int read(byte[] buffer, long position);

    void close();

    /**
     * 数据是否已全部就绪(缓存下载完成)
     */
    boolean isComplete();
}
