/*
 * Tracks ads waiting for their videos to be cached and turns cache-manager events into per-ad
 * status updates and callbacks. enqueue puts each ad into pendingRequests and its Callback2 into
 * callbacks under the ad id, then hands a CacheEntry to dispatcher. onCacheHit, onFinished,
 * onStateChanged and onTimeout then find the pending ads whose video path equals the entry's path,
 * update their mime type and status, and fire the callback. Those events also start a delayed
 * cleanup of the cache directory when the last one is over an hour old. callbacks,
 * pendingRequests, cacheConfig and dispatcher are not assigned in this class and must be set
 * before any of this runs.
 */
package sg.bigo.ads.core.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.api.config.SdkConfig;
import sg.bigo.ads.api.config.SdkConfigHolder;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.VideoInfo;
import sg.bigo.ads.common.CacheDirs;
import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.cache.CacheManager;
import sg.bigo.ads.common.cache.config.CacheConfig;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.FileUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class PlayerCacheManager implements CacheManager.Callback {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static PlayerCacheManager instance = new PlayerCacheManager();
    /**
     * Keyed by ad id; onFinished and onStateChanged remove an entry before firing it, so each
     * callback fires at most once through them.
     */
    public Map<String, Callback2> callbacks;
    public CacheConfig cacheConfig;
    public CacheManager dispatcher;
    /**
     * Time of the last scheduleCleanup; starting at 0 makes the first event that checks it
     * schedule a cleanup.
     */
    private long lastCleanTime = 0;
    /**
     * Ads whose video is still being cached; several ads can share one CacheEntry when their video
     * paths are equal.
     */
    public List<AdData> pendingRequests;
    private sg.bigo.ads.core.player.proxy.PlayerProxy player;
    public final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * onReady carries a status, the entry, elapsed milliseconds and whether the result came from a
     * ranged cache. onComplete carries the cache state and onError an error code.
     */
    public interface Callback2 {

        void onReady(String msg, CacheEntry entry, long elapsedMs, boolean fromRangeCache);

        void onComplete(int status);

        void onError(int code);
    }

    private PlayerCacheManager() {
    }

    public static PlayerCacheManager getInstance() {
        return instance;
    }

    /**
     * TextUtils.equals treats two null paths as equal, so an ad with no path matches an entry with
     * no path.
     */
    private static boolean matchesRequest(AdData ad, CacheEntry entry) {
        return TextUtils.equals(ad.getVideoPath(), entry.getPath());
    }

    private static sg.bigo.ads.core.player.proxy.PlayerProxy createPlayer() {
        CacheManager.logEntry(StringCipher.decrypt(""), null);
        return new sg.bigo.ads.core.player.proxy.PlayerProxy();
    }

    /**
     * 60 * 60 * 1000 is 3,600,000 ms, one hour. scheduleCleanup resets lastCleanTime at once, so
     * events during the 30-second delay do not queue more cleanups.
     */
    private void cleanupIfDue() {
        if (System.currentTimeMillis() - lastCleanTime > 60 * 60 * 1000L) {
            scheduleCleanup();
        }
    }

    @Override
    public final void onCacheHit(CacheEntry entry) {
        // Only copies the mime type to matching ads; pending ads and callbacks are left untouched.
        boolean hasMimeType = !StringUtils.isEmpty(entry.mimeType);
        for (AdData ad : pendingRequests) {
            if (hasMimeType && matchesRequest(ad, entry)) {
                ad.setMimeType(entry.mimeType);
            }
        }
    }

    @Override
    public final void onFinished(CacheEntry entry, String status, long elapsedMs, long fileSize) {
        CacheManager.logEntry(StringCipher.decrypt("") + status, entry);
        CacheManager.logEntry(StringCipher.decrypt("") + status, entry);
        boolean hasMimeType = !StringUtils.isEmpty(entry.mimeType);
        Iterator<AdData> it = pendingRequests.iterator();
        while (it.hasNext()) {
            AdData ad = it.next();
            if (matchesRequest(ad, entry)) {
                if (hasMimeType) {
                    ad.setMimeType(entry.mimeType);
                }
                if (ad != null) {
                    int loadStatus;
                    // Either of the two compared status strings yields cache status 5. Any other
                    // status yields 0 when fileSize is 0 and 1 otherwise; for example, status
                    // "200" with 0 bytes gives 0.
                    if (StringCipher.decrypt("").equals(status) || StringCipher.decrypt("").equals(status)) {
                        loadStatus = 5;
                    } else {
                        loadStatus = (fileSize == 0L) ? 0 : 1;
                    }
                    ad.setCacheStatus(loadStatus);
                }
                // Removing before firing means a second event for the same ad cannot fire this
                // callback again.
                final Callback2 callback = callbacks.remove(ad.getAdId());
                if (callback != null) {
                    // A ranged entry is reported ready with fromRangeCache true. Otherwise the
                    // source result is reported and onError gets the status parsed as an int, with
                    // -1 passed as the fallback.
                    if (entry.hasRange) {
                        CacheManager.logEntry(
                                StringCipher.decrypt(""),
                                entry);
                        callback.onReady(status, entry, elapsedMs, true);
                    } else {
                        AdReporter.reportAdSource(
                                ad, entry.url, status, elapsedMs, entry.lastModified / 1024,
                                2, StringCipher.decrypt(""), entry.isPaused);
                        CacheManager.logEntry(StringCipher.decrypt(""), entry);
                        callback.onError(StringUtils.parseInt(status, -1));
                    }
                    callbacks.remove(ad.getAdId());
                }
                // Removing through the iterator drops each matching ad from pendingRequests while
                // looping, whether or not it still had a callback.
                it.remove();
            }
        }
        cleanupIfDue();
    }

    @Override
    public final void onStateChanged(CacheEntry entry, int state, long totalSize) {
        String mimeType;
        CacheManager.logEntry(StringCipher.decrypt("") + state, entry);
        // State 2 drives much of this method: the suffixed path from FileUtils.addSuffix is read,
        // only partial-play ads are notified, and matched ads stay pending.
        boolean isComplete = state == 2;
        VideoInfo metaData = new VideoInfo();
        // Thumbnail and metadata are read only for entries in the current cache dir with flag 1;
        // other entries leave mimeType empty and metaData at its defaults.
        if (CacheDirs.isCurrentDir(entry.dir) && entry.flag == 1) {
            File file = new File(
                    CacheDirs.getDefaultDir(), entry.fileName);
            // A JPEG thumbnail at quality 100 (kind 1, MINI_KIND) is written into the default dir
            // under the entry's file name only when no such file exists yet; write errors are
            // ignored.
            if ((!file.exists() || file.length() < 0) && entry.getPath() != null && !TextUtils.isEmpty(entry.fileName)) {
                String path = entry.getPath();
                Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(
                        isComplete ? FileUtils.addSuffix(path) : path, 1);
                if (createVideoThumbnail != null) {
                    String defaultDir = CacheDirs.getDefaultDir();
                    FileUtils.createFileWithDirs(defaultDir + File.separator, entry.fileName);
                    try {
                        File file2 = new File(defaultDir, entry.fileName);
                        FileOutputStream fos = new FileOutputStream(file2);
                        createVideoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            MediaMetadataRetriever mediaMetadataRetriever =
                    new MediaMetadataRetriever();
            // A missing metadata key makes the parse throw, which empties mimeType but keeps any
            // width or height already set; the retriever is released either way.
            try {
                mediaMetadataRetriever.setDataSource(
                        isComplete ? FileUtils.addSuffix(entry.getPath()) : entry.getPath());
                metaData.width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                metaData.height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                metaData.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (Exception ignored) {
                mimeType = "";
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception unused) {
                }
            }
        } else {
            mimeType = "";
        }
        // Creates the player on first use through getPlayer.
        boolean playEnabled = getPlayer().playConfig.isEnabled();

        // list collects ads to notify, list2 the ads to drop from pendingRequests.
        List<AdData> list = new ArrayList<>();
        List<AdData> list2 = new ArrayList<>();

        for (AdData current : pendingRequests) {
            if (!matchesRequest(current, entry)) {
                CacheManager.logEntry(
                        StringCipher.decrypt("") + current.getRequestId(), entry);
            } else {
                // State 0 sets download state 1 and cache status 4, state 1 sets 4 and 4, state 2
                // sets 3 and 3; any other state leaves both alone.
                switch (state) {
                    case 0:
                        current.setDownloadState(1);
                        current.setCacheStatus(4);
                        break;
                    case 1:
                        current.setDownloadState(4);
                        current.setCacheStatus(4);
                        break;
                    case 2:
                        current.setDownloadState(3);
                        current.setCacheStatus(3);
                        break;
                }
                // In state 2 a partial-play ad is notified only if playback is enabled, it was not
                // notified before and the progress is enough. Percent is lastModified * 100 /
                // fileSize, so 3,000,000 of 10,000,000 gives 30, and fileSize 0 gives 0. Such ads
                // stay pending, and non-partial-play ads in state 2 are neither notified nor
                // removed.
                if (current.isPartialPlayEnabled() && isComplete) {
                    long total = entry.fileSize;
                    long percent = (total > 0L) ? entry.lastModified * 100L / total : 0L;
                    if (playEnabled && !current.isCacheNotified() && current.isProgressEnough(percent)) {
                        CacheManager.logEntry(StringCipher.decrypt(""), entry);
                        list.add(current);
                        AdReporter.reportAdFull(current, entry.url, state, totalSize, entry.lastModified / 1024, entry.downloadSpeed, 2, StringCipher.decrypt(""), entry.isPaused);
                    }
                } else if (!isComplete) {
                    list.add(current);
                    list2.add(current);
                    AdReporter.reportAdFull(current, entry.url, state, totalSize, entry.lastModified / 1024, entry.downloadSpeed, 2, StringCipher.decrypt(""), entry.isPaused);
                }
            }
        }
        pendingRequests.removeAll(list2);

        // The entry's mime type is overwritten only by a non-empty value read from the file.
        boolean hasMimeType = !StringUtils.isEmpty(mimeType);
        if (hasMimeType) {
            entry.mimeType = mimeType;
        }

        // Every notified ad gets the same VideoInfo object. markCacheNotified runs even without a
        // callback, so the skip above keeps each ad from being notified twice.
        for (AdData ad : list) {
            if (ad.isCacheNotified()) continue;
            if (hasMimeType) {
                ad.setMimeType(mimeType);
            }
            metaData.contentLength = entry.fileSize;
            metaData.available = entry.isAvailable();
            ad.setVideoInfo(metaData);
            // The ad's own VideoCacheListener hears whether the state is 2 before the registered
            // callback's onComplete receives the raw state.
            final Callback2 cb = callbacks.remove(ad.getAdId());
            if (cb != null) {
                CacheManager.logEntry(StringCipher.decrypt(""), entry);
                AdData.VideoCacheListener adListener = ad.getVideoCacheListener();
                if (adListener != null) {
                    adListener.onVideoCached(isComplete);
                }
                cb.onComplete(state);
            } else {
                CacheManager.logEntry(StringCipher.decrypt(""), entry);
            }
            ad.markCacheNotified();
        }

        // Only states other than 2 check whether a cleanup is due.
        if (!isComplete) {
            cleanupIfDue();
        }
    }

    @Override
    public final void onTimeout(CacheEntry entry) {
        CacheManager.logEntry(StringCipher.decrypt(""), entry);
        CacheManager.logEntry(StringCipher.decrypt(""), entry);
        boolean hasMimeType = !StringUtils.isEmpty(entry.mimeType);
        for (AdData ad : pendingRequests) {
            if (matchesRequest(ad, entry)) {
                if (hasMimeType) {
                    ad.setMimeType(entry.mimeType);
                }
                // Uses get instead of remove, so the callback and the ad stay registered and a
                // later onFinished or onStateChanged can still fire them.
                ad.setCacheStatus(2);
                Callback2 cb = callbacks.get(ad.getAdId());
                if (cb != null) {
                    cb.onReady("", entry, 0L, false);
                }
            }
        }
        cleanupIfDue();
    }

    /**
     * If the ad has no video URL or file name, nothing is downloaded: cache status becomes 5 and
     * cb gets onReady with a null entry when checkPlayable allows it, else onError(10103).
     * Otherwise the ad and callback are registered before dispatch so that cache events can find
     * them. A repeated ad id replaces the earlier callback but adds the ad to pendingRequests
     * again.
     */
    public final void enqueue(@NonNull final AdData ad, Callback2 cb) {
        String url = ad.getVideoUrl();
        String path = ad.getVideoFileName();
        Pair<Boolean, Integer> result = checkPlayable(ad);
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(path)) {
            ad.setCacheStatus(5);
            if (result.first) {
                cb.onReady(StringCipher.decrypt(""), null, 0L, true);
            } else {
                cb.onError(10103);
            }
            return;
        }
        pendingRequests.add(ad);
        callbacks.put(ad.getAdId(), cb);
        CacheEntry entry = new CacheEntry(
                url, ad.getVideoDir(), path,
                ad.isStreamingEnabled(), ad.getCacheType(), result);
        CacheManager.logEntry(StringCipher.decrypt(""), entry);
        dispatcher.enqueue(entry, false);
    }

    /**
     * Returns (enabled, level): (false, 0) when streaming is off or no global or video config is
     * present, else the video config's answer for the ad type and slot and its level for the slot.
     */
    private static Pair<Boolean, Integer> checkPlayable(@NonNull AdData ad) {
        if (!ad.isStreamingEnabled()) {
            return new Pair<>(false, 0);
        }
        SdkConfig state = SdkConfigHolder.config;
        if (state != null && state.getVideoConfig() != null) {
            return new Pair<>(state.getVideoConfig().isEnabled(ad.getAdType(), ad.getSlotId()), state.getVideoConfig().getLevel(ad.getSlotId()));
        }
        return new Pair<>(false, 0);
    }

    public final sg.bigo.ads.core.player.proxy.PlayerProxy getPlayer() {
        sg.bigo.ads.core.player.proxy.PlayerProxy playerInstance = player;
        if (playerInstance == null) {
            playerInstance = createPlayer();
            player = playerInstance;
        }
        return playerInstance;
    }

    /**
     * The time is recorded before posting, and cleanupCache runs on the current cache dir 30,000
     * ms later through ThreadDispatcher channel 1.
     */
    public final void scheduleCleanup() {
        lastCleanTime = System.currentTimeMillis();
        CacheManager.logEntry(StringCipher.decrypt(""), null);
        ThreadDispatcher.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                PlayerCacheManager.this.cleanupCache(new File(CacheDirs.getCurrentDir()));
            }
        }, 30 * 1000L);
    }

    /**
     * Files are ranked newest first, and the file at index i is deleted when it is older than
     * expireTime or i is at least the limit. With a limit of 3 and five fresh files, the two
     * oldest, at indices 3 and 4, go. A same-named file in the default dir, where thumbnails are
     * written, is deleted with it.
     */
    private void cleanupCache(File cacheDir) {
        CacheManager.logEntry(
                StringCipher.decrypt("") + cacheDir.getAbsolutePath(), null);
        if (!cacheDir.exists()) {
            return;
        }
        long now = System.currentTimeMillis();
        String defaultDir = CacheDirs.getDefaultDir();
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Newest files first, so the count limit keeps the most recent ones.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The sign of the long difference is mapped to -1, 0 or 1 instead of casting it to
                // int, so large timestamp gaps cannot overflow.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0L) {
                    return -1;
                }
                return (diff == 0L) ? 0 : 1;
            }
        });
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            CacheConfig cfg = cacheConfig;
            long ts = f.lastModified();
            int limit = cfg.getLimit();
            // For example, with expireTime 86,400,000, a file last modified more than a day before
            // now counts as expired.
            boolean expired = ts + cfg.expireTime < now;
            boolean overLimit = i >= limit;
            boolean shouldDelete = expired || overLimit;
            Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + ts + StringCipher.decrypt("") + limit);
            if (shouldDelete) {
                CacheManager.logEntry(
                        StringCipher.decrypt("") + f.getName(), null);
                File mirror = new File(defaultDir, f.getName());
                if (mirror.exists()) {
                    CacheManager.logEntry(
                            StringCipher.decrypt("") + f.getName(), null);
                    mirror.delete();
                }
                f.delete();
            }
        }
    }
}
