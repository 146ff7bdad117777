package sg.bigo.ads.common.cache.download;

/** What a download reports to its listeners, by cache key (see TaskQueue.notifyListeners). */
public interface CacheListener {

    /** The target file is ready and the body is about to be read. */
    void notifyReady(String key);

    /** The download failed. */
    void notifyResult(String key, String reason, long downloadedSize);

    /** More of the body has arrived. */
    void notifyHit(String key);

    /** The download was stopped. */
    void markUsed(String key);

    /** The download is complete. */
    void notifyStart(String key);
}
