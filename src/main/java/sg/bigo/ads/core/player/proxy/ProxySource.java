package sg.bigo.ads.core.player.proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.core.player.cache.CacheDataSource;

/**
 * What the local proxy serves for one video: the cache file the download fills. Bytes are sent as they
 * arrive in the file; the source waits while the download is behind, until the file is complete or the
 * source is stopped.
 */
final class ProxySource {

    /** Longest wait for new bytes of an unfinished download before giving up. */
    private static final long MAX_WAIT_MS = 30000L;

    final CacheDataSource cacheFile;
    final Object lock = new Object();
    volatile boolean stopped = false;
    final Upstream upstream = new Upstream();

    ProxySource(CacheEntry cacheEntry) throws IOException {
        this.cacheFile = new CacheDataSource(cacheEntry);
    }

    static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Writes the file from {@code offset} on to the player.
     */
    final void writeTo(OutputStream out, long offset) throws ProxyException, IOException {
        byte[] buffer = new byte[8192];
        long position = offset;
        long waited = 0L;
        while (!stopped) {
            int read = cacheFile.read(buffer, position);
            if (read > 0) {
                out.write(buffer, 0, read);
                position += read;
                waited = 0L;
                continue;
            }
            if (cacheFile.isComplete() && position >= cacheFile.length()) {
                break;
            }
            if (waited >= MAX_WAIT_MS) {
                throw new ProxyException("no data at " + position);
            }
            synchronized (lock) {
                try {
                    lock.wait(500L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new ProxyException("interrupted at " + position);
                }
            }
            waited += 500L;
        }
        out.flush();
    }

    /**
     * The reading side of the source: stopping it wakes a waiting writer and closes the file.
     */
    final class Upstream {

        final void stop() {
            synchronized (lock) {
                lock.notifyAll();
            }
            cacheFile.close();
        }
    }
}
