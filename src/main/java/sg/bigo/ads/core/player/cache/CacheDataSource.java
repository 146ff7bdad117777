/*
 * Serves byte ranges of a cached media file to the player proxy through the DataSource interface.
 * The constructor opens the file once, and length, read and close then share that one
 * RandomAccessFile, so each method is synchronized to keep a seek and its following read together.
 * Completeness comes from the CacheEntry rather than from the file's size.
 */
package sg.bigo.ads.core.player.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.FileUtils;
import sg.bigo.ads.core.player.proxy.DataSource;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class CacheDataSource implements DataSource {

    public File file;

    private RandomAccessFile accessFile;
    public CacheEntry source;

    public CacheDataSource(CacheEntry cacheEntry) throws IOException {
        try {
            source = cacheEntry;
            File cachedFile = new File(source.getPath());
            file = cachedFile;
            // When the entry's own path does not exist, a sibling file named by
            // FileUtils.addExtension is opened instead. The chosen file is also the one named in
            // error logs.
            file = cachedFile.exists() ? cachedFile : new File(cachedFile.getParentFile(), FileUtils.addExtension(cachedFile.getName()));
            accessFile = new RandomAccessFile(file, StringCipher.decode(""));
            return;
        } catch (IOException e) {
            // The error is logged and rethrown, so a failed open never produces a usable source.
            Logger.error(0, StringCipher.decode(""), StringCipher.decode("") + file + StringCipher.decode("") + e.toString());
            throw e;
        }
    }

    @Override
    public final synchronized long length() {
        try {
            return accessFile.length();
        } catch (IOException e) {
            // A failed size query is reported and logged, then treated as length 0.
            AdReporter.reportSimple(3005, 10112, e.toString());
            Logger.error(0, StringCipher.decode(""), StringCipher.decode("") + file + StringCipher.decode("") + e.toString());
            return 0;
        }
    }

    @Override
    public final synchronized int read(byte[] buffer, long position) {
        int i = 0;
        try {
            accessFile.seek(position);
            // Reads at most 8192 bytes into the start of buffer, so buffer must hold at least that
            // many. The result is the byte count, or -1 at end of file, while an IOException
            // yields 0.
            i = accessFile.read(buffer, 0, 8192);
        } catch (IOException e) {
            Logger.error(0, StringCipher.decode(""), StringCipher.decode("") + position + StringCipher.decode("") + length() + StringCipher.decode("") + buffer.length + StringCipher.decode("") + e.toString());
        }
        return i;
    }

    @Override
    public final synchronized void close() {
        try {
            accessFile.close();
        } catch (IOException e) {
            Logger.error(0, StringCipher.decode(""), StringCipher.decode("") + file + StringCipher.decode("") + e.toString());
        }
    }

    @Override
    public final synchronized boolean isComplete() {
        // Readable bytes may already be in the file while this still returns false, because it
        // reflects only the cache entry's state.
        return source.isCached();
    }
}
