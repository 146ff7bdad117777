package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemoryBitmapCache extends LruCache3<Key, Resource<?>> implements AdCache {

  private Listener listener;

  public MemoryBitmapCache(long size) {
    super(size);
  }

  @Override
  public void setListener(@NonNull Listener listener) {
    this.listener = listener;
  }

  @Override
  @SuppressLint("InlinedApi")
  public void onErrorCode(int level) {
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clear();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level
        == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  @Override
  protected int getItemSize(@Nullable Resource<?> item) {
    return item == null ? super.getItemSize(null) : item.getSize();
  }

  @Override
  protected void onItemEvicted(@NonNull Key key, @Nullable Resource<?> oldValue) {
    if (listener != null && oldValue != null) {
      listener.onLoaded(oldValue);
    }
  }
}
