/*
 * Schedules downloads of CacheEntry files through TaskManager, tracking entries in four lists:
 * pending while downloading, cached once done, waiting while the pending count is at its limit,
 * and expired after a failure. enqueue starts a download or queues the entry. TaskManager calls
 * back through the CacheListener methods, which move the entry to cached or expired and then call
 * dispatch to start the next waiting entry, or else a failed one whose retry delay has passed.
 * Progress, completion, failure and timeouts go to the Callback, mostly posted to ThreadDispatcher
 * queue 1, and the single timeoutTask is cancelled whenever an entry completes, fails or reports
 * progress.
 */
package sg.bigo.ads.common.cache;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.ads.common.cache.config.CacheConfig;
import sg.bigo.ads.common.cache.download.CacheListener;
import sg.bigo.ads.common.cache.download.TaskManager;
import sg.bigo.ads.common.device.NetworkUtil;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.FileUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.SystemResourceUtils;

import unnamed.StringCipher;

public final class CacheManager implements CacheListener {
    public final CopyOnWriteArrayList<CacheEntry> pending;
    public final CopyOnWriteArrayList<CacheEntry> cached;
    public final CopyOnWriteArrayList<CacheEntry> waiting;
    public final CopyOnWriteArrayList<CacheEntry> expired;
    final Callback listener;
    ExpiryTask timeoutTask;
    private final CacheConfig limits;

    /**
     * TaskManager.stopAll() runs before the lists are built, stopping any tasks already registered
     * there.
     */
    public CacheManager(CacheConfig cacheConfig, @NonNull Callback cacheListener) {
        this.listener = cacheListener;
        TaskManager.stopAll();
        this.limits = cacheConfig;
        this.pending = new CopyOnWriteArrayList<>();
        this.cached = new CopyOnWriteArrayList<>();
        this.waiting = new CopyOnWriteArrayList<>();
        this.expired = new CopyOnWriteArrayList<>();
    }

    /**
     * Matches by dir and fileName only, ignoring url; an empty dir or fileName gives null.
     */
    private static CacheEntry findEntry(List<CacheEntry> list, String str, String str2) {
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str2)) {
            return null;
        }
        for (CacheEntry cacheEntry : list) {
            if (TextUtils.equals(str, cacheEntry.dir)) {
                if (TextUtils.equals(str2, cacheEntry.fileName)) {
                    return cacheEntry;
                }
            }
        }
        return null;
    }

    /**
     * Matches through CacheEntry.equals, so url must match too. Because the lists are
     * CopyOnWriteArrayList, the entry can be removed between indexOf and get; the resulting
     * exception is logged and treated as not found.
     */
    private static CacheEntry findSameEntry(List<CacheEntry> list, CacheEntry cacheEntry) {
        int indexOf = list.indexOf(cacheEntry);
        if (indexOf >= 0) {
            try {
                return list.get(indexOf);
            } catch (Exception e) {
                logEntry(StringCipher.decrypt("") + e.getMessage(), (CacheEntry) null);
                return null;
            }
        }
        return null;
    }

    /**
     * With z false, returns the first entry, or null for an empty list. With z true, returns the
     * first entry whose last failure is old enough, and an entry with lastFailTime 0 is never
     * returned. Example: failCount 3 and a failure 10 minutes ago gives 600000 ms, below 1800000,
     * so the entry is skipped.
     */
    private static CacheEntry pollEntry(List<CacheEntry> list, boolean z) {
        for (CacheEntry cacheEntry : list) {
            boolean z2 = false;
            if (z) {
                // Failed entries are retried after 5 minutes, or after 30 minutes once they failed three times.
                long j = cacheEntry.failCount >= 3 ? 1800000L : 300000L;
                if (cacheEntry.lastFailTime > 0 && System.currentTimeMillis() - cacheEntry.lastFailTime > j) {
                    z2 = true;
                }
                if (z2) {
                    return cacheEntry;
                }
                logEntry(StringCipher.decrypt(""), cacheEntry);
            } else {
                return cacheEntry;
            }
        }
        return null;
    }

    public static void logEntry(String str, CacheEntry cacheEntry) {
        String str2 = cacheEntry != null ? cacheEntry.toString() : null;
        Logger.logPrint(0, 3, StringCipher.decrypt(""), str + StringCipher.decrypt("") + str2);
    }

    /**
     * The caller must already have added the entry to pending. An existing file moves the entry
     * straight to cached and dispatch continues; short storage drops it from pending, reports it
     * finished and dispatch continues; otherwise it is handed to TaskManager with this manager as
     * listener for its cacheKey.
     */
    private void startDownload(CacheEntry cacheEntry) {
        cacheEntry.startTime = SystemClock.elapsedRealtime();
        logEntry(StringCipher.decrypt(""), cacheEntry);
        if (FileUtils.fileExistsIn(cacheEntry.dir, cacheEntry.fileName)) {
            logEntry(StringCipher.decrypt(""), cacheEntry);
            FileUtils.touchFile(cacheEntry.dir, cacheEntry.fileName);
            cacheEntry.state = 3;
            cacheEntry.fileSize = FileUtils.getFileSize(cacheEntry.getPath(), 1);
            this.pending.remove(cacheEntry);
            this.cached.add(cacheEntry);
            this.listener.onStateChanged(cacheEntry, 0, 0L);
            ThreadDispatcher.cancel(this.timeoutTask);
            dispatch();
        } else if (!SystemResourceUtils.hasEnoughDataStorage()) {
            this.pending.remove(cacheEntry);
            this.listener.onFinished(cacheEntry, StringCipher.decrypt(""), SystemClock.elapsedRealtime() - cacheEntry.startTime, 0L);
            ThreadDispatcher.cancel(this.timeoutTask);
            dispatch();
        } else {
            // Only ranged entries with a positive maxAge get a timeout: maxAge 30 posts the
            // ExpiryTask 30000 ms later. It replaces timeoutTask, so only the latest task can be
            // cancelled through that field.
            if (cacheEntry.hasRange && cacheEntry.maxAge > 0) {
                this.timeoutTask = new ExpiryTask(cacheEntry);
                ThreadDispatcher.postDelayed(3, this.timeoutTask, cacheEntry.maxAge * 1000L);
            }
            TaskManager.add(cacheEntry);
            TaskManager.addListener(cacheEntry.cacheKey, this);
            logEntry(StringCipher.decrypt(""), cacheEntry);
            TaskManager.cancel(cacheEntry.cacheKey);
        }
    }

    /**
     * With retryCount 2 and two entries pending, this is false and no new non-preload download
     * starts.
     */
    private boolean hasCapacity() {
        return this.pending.size() < this.limits.retryCount;
    }

    /**
     * Searches pending, cached, waiting and then expired, and returns the first entry whose dir
     * and fileName match.
     */
    public final CacheEntry getEntry(String dir, String fileName) {
        if (StringUtils.isEmpty(dir) || StringUtils.isEmpty(fileName)) {
            return null;
        }
        CacheEntry entry = findEntry(this.pending, dir, fileName);
        if (entry == null) {
            entry = findEntry(this.cached, dir, fileName);
        }
        if (entry == null) {
            entry = findEntry(this.waiting, dir, fileName);
        }
        if (entry == null) {
            return findEntry(this.expired, dir, fileName);
        }
        return entry;
    }

    /**
     * Starts at most one entry per call: the head of waiting or, if waiting has none, the first
     * expired entry past its retry delay. Nothing starts while AppSettings.isActive() is true or
     * the pending limit is reached; the success and failure callbacks call this again, so queued
     * entries start one after another.
     */
    final void dispatch() {
        if (AppSettings.isActive()) {
            return;
        }
        logEntry(StringCipher.decrypt(""), (CacheEntry) null);
        if (!hasCapacity()) {
            logEntry(StringCipher.decrypt(""), (CacheEntry) null);
            return;
        }
        CacheEntry pollEntry = pollEntry(this.waiting, false);
        if (pollEntry != null) {
            logEntry(StringCipher.decrypt(""), pollEntry);
            this.waiting.remove(pollEntry);
        }
        if (pollEntry == null) {
            CacheEntry pollEntry2 = pollEntry(this.expired, true);
            if (pollEntry2 != null) {
                logEntry(StringCipher.decrypt(""), pollEntry2);
                this.expired.remove(pollEntry2);
            }
            pollEntry = pollEntry2;
        }
        if (pollEntry != null) {
            this.pending.add(pollEntry);
            startDownload(pollEntry);
            return;
        }
        logEntry(StringCipher.decrypt(""), (CacheEntry) null);
    }

    @Override
    public final void notifyReady(String str) {
        final CacheEntry info = TaskManager.getInfo(str);
        if (info == null) {
            logEntry(StringCipher.decrypt(""), (CacheEntry) null);
        } else {
            ThreadDispatcher.post(1, new Runnable() {
                @Override
                public final void run() {
                    CacheManager.this.listener.onCacheHit(info);
                }
            });
        }
    }

    @Override
    public final void notifyResult(String str, String str2, long j) {
        final String str3 = str;
        final String str4 = str2;
        final long j2 = j;
        ThreadDispatcher.post(1, new Runnable() {
            @Override
            public final void run() {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                CacheEntry info = TaskManager.getInfo(str3);
                if (info != null) {
                    CacheManager.logEntry(StringCipher.decrypt(""), info);
                    info.state = 4;
                    if (!info.isPreload) {
                        info.failCount++;
                    }
                    info.lastFailTime = System.currentTimeMillis();
                    CacheManager.this.listener.onFinished(info, str4, elapsedRealtime - info.startTime, j2);
                    ThreadDispatcher.cancel(CacheManager.this.timeoutTask);
                    CacheManager.logEntry(StringCipher.decrypt(""), info);
                    CacheManager.this.pending.remove(info);
                    CacheManager.this.expired.add(info);
                    CacheManager.logEntry(StringCipher.decrypt(""), info);
                    CacheManager.this.dispatch();
                }
            }
        });
    }

    @SuppressLint({"ConcurrentModification"})
    public final void enqueue(CacheEntry cacheEntry, boolean z) {
        logEntry(StringCipher.decrypt("") + z, cacheEntry);
        if (FileUtils.fileExists(cacheEntry.getPath())) {
            logEntry(StringCipher.decrypt(""), cacheEntry);
            FileUtils.touchFile(cacheEntry.dir, cacheEntry.fileName);
            this.listener.onStateChanged(cacheEntry, 0, 0L);
            ThreadDispatcher.cancel(this.timeoutTask);
        } else if (findSameEntry(this.pending, cacheEntry) != null) {
            logEntry(StringCipher.decrypt(""), cacheEntry);
        } else if (this.limits.isExhausted()) {
            this.listener.onFinished(cacheEntry, StringCipher.decrypt(""), 0L, 0L);
            ThreadDispatcher.cancel(this.timeoutTask);
        } else {
            CacheEntry findSameEntry = findSameEntry(this.waiting, cacheEntry);
            if (findSameEntry != null) {
                logEntry(StringCipher.decrypt(""), cacheEntry);
                findSameEntry.url = cacheEntry.url;
                // Without z and with no room, the matching entry stays in waiting and the new one
                // is not added a second time.
                if (!z && !hasCapacity()) {
                    logEntry(StringCipher.decrypt(""), cacheEntry);
                    return;
                }
                this.waiting.remove(findSameEntry);
            }
            CacheEntry findSameEntry2 = findSameEntry(this.expired, cacheEntry);
            if (findSameEntry2 != null) {
                logEntry(StringCipher.decrypt(""), cacheEntry);
                this.expired.remove(findSameEntry2);
                findSameEntry2.url = cacheEntry.url;
                findSameEntry2.state = 0;
                // The expired instance replaces the argument, so its failCount and lastFailTime
                // carry over to the new attempt.
                cacheEntry = findSameEntry2;
            }
            if (hasCapacity() || z) {
                logEntry(StringCipher.decrypt(""), cacheEntry);
                cacheEntry.isPreload = z;
                this.pending.add(cacheEntry);
                startDownload(cacheEntry);
                return;
            }
            // No room and not a preload: the entry joins the tail of waiting, which dispatch takes
            // from the head.
            logEntry(StringCipher.decrypt(""), cacheEntry);
            this.waiting.add(cacheEntry);
        }
    }

    @Override
    public final void notifyHit(String str) {
        final CacheEntry info = TaskManager.getInfo(str);
        if (info == null) {
            logEntry(StringCipher.decrypt(""), (CacheEntry) null);
            return;
        }
        if (info.state != 1) {
            logEntry(StringCipher.decrypt(""), info);
            info.state = 1;
        }
        // Go on only when more than a tenth of the file has arrived since the last time.
        if (info.fileSize <= 0 || (info.lastModified - info.downloadedBytes) * 100 <= info.fileSize * 10) {
            return;
        }
        // Example: fileSize 1000, downloadedBytes 100 and lastModified 250 give 15000 > 10000, so
        // the code goes on and downloadedBytes becomes 250; a later lastModified of 340 gives 9000
        // and returns.
        info.downloadedBytes = info.lastModified;
        if (info.isAvailable()) {
            int networkType = NetworkUtil.getNetworkType(AppContext.context);
            if (networkType == 3 || networkType == 4 || networkType == 5) {
                final long elapsedRealtime = SystemClock.elapsedRealtime() - info.startTime;
                logEntry(StringCipher.decrypt(""), info);
                ThreadDispatcher.cancel(this.timeoutTask);
                ThreadDispatcher.post(1, new Runnable() {
                    @Override
                    public final void run() {
                        CacheManager.this.listener.onStateChanged(info, 2, elapsedRealtime);
                    }
                });
            }
        }
    }

    @Override
    public final void markUsed(String str) {
        CacheEntry info = TaskManager.getInfo(str);
        if (info != null) {
            info.state = 2;
        }
    }

    @Override
    public final void notifyStart(String str) {
        final String str2 = str;
        ThreadDispatcher.post(1, new Runnable() {
            @Override
            public final void run() {
                CacheEntry info = TaskManager.getInfo(str2);
                if (info == null) {
                    return;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                CacheManager.logEntry(StringCipher.decrypt(""), info);
                info.state = 3;
                CacheManager.this.pending.remove(info);
                CacheManager.this.cached.add(info);
                CacheManager.this.listener.onStateChanged(info, 1, elapsedRealtime - info.startTime);
                ThreadDispatcher.cancel(CacheManager.this.timeoutTask);
                CacheManager.logEntry(StringCipher.decrypt(""), info);
                TaskManager.remove(info.cacheKey);
                CacheManager.this.dispatch();
            }
        });
    }

    /**
     * The int passed to onStateChanged is 0 when the file already existed, 1 on completion and 2
     * on progress.
     */
    public interface Callback {
        void onCacheHit(CacheEntry cacheEntry);

        void onFinished(CacheEntry cacheEntry, String str, long j, long j2);

        void onStateChanged(CacheEntry cacheEntry, int i, long j);

        void onTimeout(CacheEntry cacheEntry);
    }

    /**
     * Holds the entry weakly, so a pending timeout does not keep it reachable; when run it posts
     * onTimeout to queue 1 only if the entry still exists, and it leaves the lists unchanged.
     */
    final class ExpiryTask implements Runnable {
        WeakReference<CacheEntry> entry;

        public ExpiryTask(CacheEntry cacheEntry) {
            this.entry = new WeakReference<>(cacheEntry);
        }

        @Override
        public final void run() {
            ThreadDispatcher.post(1, new Runnable() {
                @Override
                public final void run() {
                    if (ExpiryTask.this.entry != null && ExpiryTask.this.entry.get() != null) {
                        ExpiryTask.this.getOuter().listener.onTimeout(ExpiryTask.this.entry.get());
                    }
                }
            });
        }

        final CacheManager getOuter() {
            return CacheManager.this;
        }
    }
}
