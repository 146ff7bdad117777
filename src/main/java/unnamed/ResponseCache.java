/*
 * Shares one cache instance across the process, holding at most 20 compositions, since LruCache
 * counts each entry as size 1 by default and evicts the least recently used one.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

/** Handles caching of parsed {@link LottieComposition}s. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResponseCache {

  private static final ResponseCache instance = new ResponseCache();
  private final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  public static ResponseCache getInstance() {
    return instance;
  }

  @VisibleForTesting ResponseCache() {
  }

  @Nullable public LottieComposition get(@Nullable String cacheKey) {
    return cacheKey == null ? null : cache.get(cacheKey);
  }

  public void put(@Nullable String cacheKey, LottieComposition composition) {
    // LruCache rejects null keys, so a null key is dropped here, and reads with a null key return
    // null.
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
