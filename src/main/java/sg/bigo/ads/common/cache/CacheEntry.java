/*
 * Describes one file to be cached from a URL into a directory, holding the progress, status code,
 * failure count and timing that CacheManager reads and updates as the entry moves between its
 * lists. The constructor reads the size already on disk, trying the suffixed path when the plain
 * one has none, and derives a key from the URL hash. Equality compares url, fileName and dir, and
 * CacheManager relies on it to match a new request to an entry it already holds. A nested
 * CacheState remembers whether the suffixed file was found to have valid content.
 */
package sg.bigo.ads.common.cache;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.FileUtils;

import unnamed.StringCipher;

public class CacheEntry {
    public String url;
    public String dir;
    public String fileName;
    /**
     * Status code: starts at 0, and CacheManager sets 1 on progress, 2 when marked used, 3 once
     * cached (the value isCached tests) and 4 after a failed download.
     */
    public int state;
    public int failCount;
    public long fileSize;
    /**
     * Byte count at which CacheManager.notifyHit last reported progress.
     */
    public long downloadedBytes;
    /**
     * Holds a byte count, not a time: the constructor fills it with the size found on disk, and
     * CacheManager.notifyHit treats it as the bytes reached so far.
     */
    public long lastModified;
    public long lastFailTime;
    public int flag;
    public boolean isPreload;
    public boolean isPaused;
    public String errorMessage;
    public String mimeType;
    public int downloadSpeed;
    /**
     * Decimal form of url.hashCode(), used as the key for TaskManager lookups and listener
     * registration.
     */
    public final String cacheKey;
    public final boolean hasRange;
    /**
     * Timeout in seconds, which CacheManager multiplies by 1000; it is 0 when hasRange is false,
     * and no timeout is scheduled then.
     */
    final int maxAge;
    public final boolean isTemp;
    /**
     * SystemClock.elapsedRealtime() when the download starts; the durations passed to the callback
     * are measured from it.
     */
    long startTime;
    private CacheState state2;

    /**
     * rangeInfo and its first value must be non-null; second is unboxed only when first is true,
     * so it may be null otherwise.
     */
    public CacheEntry(
        @NonNull String url, @NonNull String dir, @NonNull String fileName, boolean isVideo,
        boolean isTemp, Pair<Boolean, Integer> rangeInfo) {
        this.state = 0;
        this.failCount = 0;
        this.lastFailTime = 0L;
        this.isPreload = false;
        this.isPaused = false;
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.flag = isVideo ? 1 : 0;
        this.isTemp = isTemp;
        this.state2 = new CacheState();
        String filePath = getPath();
        long fileSize = FileUtils.getFileSize(filePath, 1);
        // A size of 0 or less for the plain path falls back to the path that FileUtils.addSuffix
        // gives.
        if (fileSize <= 0) {
            fileSize = FileUtils.getFileSize(FileUtils.addSuffix(filePath), 1);
        }
        this.lastModified = fileSize;
        this.cacheKey = String.valueOf(url.hashCode());
        this.hasRange = rangeInfo.first;
        // For rangeInfo (true, 30) maxAge is 30; for (false, 30) it is 0.
        this.maxAge = this.hasRange ? rangeInfo.second : 0;
        StringBuilder append = new StringBuilder(StringCipher.decrypt("")).append(this.cacheKey);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), append.append(StringCipher.decrypt("")).append(this.lastModified).append(StringCipher.decrypt("")).append(rangeInfo.first).toString());
    }

    public final String getPath() {
        return this.dir + File.separator + this.fileName;
    }

    public final boolean isCached() {
        return this.state == 3;
    }

    /**
     * Only URLs ending with the suffix from StringCipher run the check; for any other URL
     * state2.state stays -1 and the result is false.
     */
    public final boolean isAvailable() {
        // The check against the file on disk is done once and remembered.
        if (this.url.endsWith(StringCipher.decrypt("")) && this.state2.state == -1) {
            if (FileUtils.hasValidContent(FileUtils.addSuffix(getPath()))) {
                this.state2.state = 1;
            } else {
                this.state2.state = 0;
            }
        }
        return this.state2.state == 1;
    }

    /**
     * getClass() equality rejects subclasses, and all three of url, fileName and dir must match,
     * so two entries for the same path with different URLs are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() == CacheEntry.class) {
            CacheEntry cacheEntry = (CacheEntry) obj;
            return this.url.equals(cacheEntry.url) && this.fileName.equals(cacheEntry.fileName) && this.dir.equals(cacheEntry.dir);
        }
        return false;
    }

    /**
     * Used by CacheManager.logEntry, so every log line for an entry carries these fields and the
     * CacheState JSON.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder(StringCipher.decrypt(""));
        sb.append(this.url);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.fileName);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.dir);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.failCount);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.fileSize);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.lastModified);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.state);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.lastFailTime);
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.state2.toJson());
        sb.append(StringCipher.decrypt(""));
        sb.append(StringCipher.decrypt(""));
        sb.append(this.errorMessage);
        sb.append(StringCipher.decrypt(""));
        sb.append(this.hasRange);
        sb.append(StringCipher.decrypt(""));
        sb.append(this.maxAge);
        return sb.toString();
    }

    /**
     * state is -1 until isAvailable checks the file, then 1 for valid content or 0 otherwise.
     */
    public static final class CacheState {
        int state = -1;
        public boolean isLocked;

        public CacheState() {
            this.isLocked = false;
        }

        /**
         * A JSONException from putOpt is ignored, which leaves an empty JSON object.
         */
        final String toJson() {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.putOpt(StringCipher.decrypt(""), Integer.valueOf(this.state));
            } catch (JSONException ignored) {
            }
            return jSONObject.toString();
        }
    }
}
