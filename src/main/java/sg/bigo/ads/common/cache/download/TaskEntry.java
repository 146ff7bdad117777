package sg.bigo.ads.common.cache.download;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.cache.CacheEntry;

/** One download: the cache entry it fills, its state, the runnable doing it and why it failed. */
public final class TaskEntry {

    @NonNull
    public final CacheEntry entry;
    @NonNull
    public final String key;
    public volatile int state = TaskState.WAITING;
    public DownloadTask runner;
    public String failReason;

    public TaskEntry(@NonNull CacheEntry entry) {
        this.entry = entry;
        this.key = entry.cacheKey;
    }

    public final void setTotalSize(long size) {
        entry.fileSize = size;
    }

    public final void setDownloadedSize(long size) {
        entry.lastModified = size;
    }

    @Override
    public final String toString() {
        return key + " state=" + state + " " + entry.lastModified + "/" + entry.fileSize;
    }
}
