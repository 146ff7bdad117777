/*
 * A Glide memory cache built on a size-bounded LRU map from keys to resources. It drops entries
 * when the system signals memory pressure and tells the registered listener about each evicted
 * resource.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.engine.Resource;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemoryBitmapCache extends LruCache<Key, Resource<?>> implements MemoryCache {

  private ResourceRemovedListener listener;

  public MemoryBitmapCache(long size) {
    super(size);
  }

  @Override
  public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  @SuppressLint("InlinedApi")
  public void trimMemory(int level) {
    // The background level or worse empties the cache. UI hidden or running critical halves it, so
    // a maximum of 100 is trimmed to 50.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clearMemory();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level
        == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  @Override
  protected int getSize(@Nullable Resource<?> item) {
    // A null item takes LruCache's default size.
    return item == null ? super.getSize(null) : item.getSize();
  }

  @Override
  protected void onItemEvicted(@NonNull Key key, @Nullable Resource<?> oldValue) {
    // If no listener is set or there is no value, nothing is reported.
    if (listener != null && oldValue != null) {
      listener.onResourceRemoved(oldValue);
    }
  }
}
