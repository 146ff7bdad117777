/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by URL, with a limit taken from the
 * device's memory cache size. The single instance is created through Holder, and callers in the
 * package get, put and remove entries. LruCache handles eviction and weighs each entry by its
 * bitmap's byte count.
 */
package sg.bigo.ads.common.image;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.BitmapHolder;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.SystemResourceUtils;

import unnamed.StringCipher;

public final class BitmapCache {
    /**
     * Read once when the single instance is built; because sizeOf reports bytes, this limit is a
     * byte budget rather than an entry count.
     */
    private final int maxSize = SystemResourceUtils.getMemoryCacheSize(AppContext.context);
    @NonNull
    public final LruCache<String, BitmapHolder> cache;

    private BitmapCache() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(this.maxSize)));
        this.cache = new LruCache<String, BitmapHolder>(this.maxSize) {
            @Override
            protected final int sizeOf(@NonNull String key, @NonNull BitmapHolder value) {
                // Weighing by getByteCount makes the cache limit a byte budget; for example, a 100
                // by 100 ARGB_8888 bitmap counts as 40000.
                return value.bitmap.getByteCount();
            }
        };
    }

    @Nullable
    final BitmapHolder get(@NonNull String url) {
        return this.cache.get(url);
    }

    final void put(@NonNull String url, @NonNull BitmapHolder bitmapHolder) {
        // A bitmap that is already recycled is not stored, so a recycled bitmap is never handed
        // back from the cache.
        if (!bitmapHolder.bitmap.isRecycled()) {
            this.cache.put(url, bitmapHolder);
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(this.maxSize - this.cache.size())));
        }
    }

    final void remove(@NonNull String url) {
        this.cache.remove(url);
    }

    public static final class Holder {
        /**
         * Created when Holder is first used, through class initialisation, which the JVM runs once
         * and thread-safely.
         */
        private static final BitmapCache instance = new BitmapCache();

        public static BitmapCache getInstance() {
            return instance;
        }
    }
}
