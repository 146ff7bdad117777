/*
 * Holds the per-URL state shared by proxy requests: a lazily built ProxySource, the CacheEntry it
 * reads, a count of active handlers, and the timing and failure counters that limit background
 * retries. load builds the source under this object's monitor, and release stops and clears it
 * once the count reaches zero, so the next load builds a fresh one.
 */
package sg.bigo.ads.core.player.proxy;

import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.player.PlayerCacheManager;

import unnamed.StringCipher;

final class ProxyEntry {

    private final String key;
    volatile ProxySource source;
    volatile CacheEntry cacheEntry;
    final AtomicInteger refCount = new AtomicInteger(0);
    volatile long lastRetryTime = 0L;
    volatile long lastResetTime = SystemClock.elapsedRealtime();
    final AtomicInteger failCount = new AtomicInteger(0);

    public ProxyEntry(String fullUrl) {
        // The key is stored decoded, so load parses the decoded text.
        this.key = StringUtils.urlDecode(fullUrl);
    }

    /**
     * Stops the source once the last user has released this entry.
     */
    final synchronized void release() {
        // Only the release that brings the count to zero or below stops the source; sharing this
        // monitor with load keeps a source from being cleared while load is building one.
        if (this.refCount.decrementAndGet() <= 0) {
            ProxySource src = this.source;
            if (src == null) {
                return;
            }
            // The stop flag and the upstream stop are applied under the source's own lock.
            synchronized (src.lock) {
                Logger.logPrint(0, 3, StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                src.stopped = true;
                src.upstream.stop();
            }
            this.source = null;
        }
    }

    /**
     * Lazily creates the source from the cache entry named by the query
     * parameters of the key.
     *
     * @return {@code true} if a source is available.
     */
    final boolean load() {
        synchronized (this) {
            if (this.source == null) {
                String raw = this.key;
                Map<String, String> params = new HashMap<>();
                // Parsing takes the text after the first separator; if the separator is absent,
                // indexOf gives -1 and the +1 makes the whole key parsed.
                String of = raw.substring(
                        raw.indexOf(StringCipher.decrypt("")) + 1);
                String[] split = of
                        .split(StringCipher.decrypt(""));
                for (String str : split) {
                    String[] split2 = str.split(StringCipher.decrypt(""));
                    // Pieces that do not split into exactly two parts are skipped, and for a
                    // repeated name the last value wins.
                    if (split2.length == 2) {
                        params.put(split2[0], split2[1]);
                    }
                }
                cacheEntry = PlayerCacheManager.getInstance().dispatcher.getEntry(params.get(StringCipher.decrypt("")),
                        params.get(StringCipher.decrypt("")));
                if (cacheEntry == null) {
                    Logger.logError(0, StringCipher.decrypt(""),
                            StringCipher.decrypt(""));
                    this.source = null;
                } else {
                    try {
                        // An IOException while building the source leaves source null, so load
                        // returns false and the caller releases its reference.
                        this.source = new ProxySource(cacheEntry);
                    } catch (IOException e) {
                        this.source = null;
                    }
                }
            }
            return this.source != null;
        }
    }
}
