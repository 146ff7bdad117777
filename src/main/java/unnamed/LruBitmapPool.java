/*
 * Pools reusable Bitmaps for Glide. put files each accepted bitmap in a SizeConfigStrategy and
 * adds its byte size to currentSize. get and getDirty take a matching bitmap back out, or allocate
 * a new one when none fits. Each accepted put or size change ends in trimToSize, which removes
 * bitmaps through removeLast and recycles them until currentSize fits the target. The size
 * counters and the strategy are guarded by the instance lock through the synchronized methods.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.SizeConfigStrategy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link BitmapPool} that keeps {@link Bitmap}s in an {@link LruPoolStrategy} and evicts them
 * as necessary to keep the pool below a given maximum size in bytes.
 */
public class LruBitmapPool implements BitmapPool {
  private static final String TAG = StringCipher.decrypt("");
  private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

  private final Set<Bitmap.Config> allowedConfigs;
  private final SizeConfigStrategy strategy;
  private final BitmapTracker tracker;
  /**
   * setSizeMultiplier scales from this fixed base, so multipliers don't compound: with 10 MB here,
   * 0.5 gives 5 MB and a later 2 gives 20 MB, not 10 MB.
   */
  private final long initialMaxSize;

  private long maxSize;
  /**
   * Sum of strategy.getSize over the pooled bitmaps: raised in put, lowered when getBitmapInternal
   * hands one out or trimToSize evicts one.
   */
  private long currentSize;
  private int puts;
  private int hits;
  private int misses;
  private int evictions;

  // Constructors

  /**
   * Constructor for LruBitmapPool.
   *
   * @param maxSize The initial maximum size of the pool in bytes.
   */
  public LruBitmapPool(long maxSize) {
    this(maxSize, createDefaultStrategy(), getDefaultAllowedConfigs());
  }

  LruBitmapPool(
      long maxSize, SizeConfigStrategy strategy, Set<Bitmap.Config> allowedConfigs) {
    this.initialMaxSize = maxSize;
    this.maxSize = maxSize;
    this.strategy = strategy;
    this.allowedConfigs = allowedConfigs;
    this.tracker = new NoOpTracker();
  }

  @Override
  @SuppressLint("InlinedApi")
  public void trimMemory(int level) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, StringCipher.decrypt("") + level);
    }

    // Levels at or above TRIM_MEMORY_BACKGROUND empty the pool. Levels from TRIM_MEMORY_UI_HIDDEN
    // upward, or exactly TRIM_MEMORY_RUNNING_CRITICAL, trim to half, for example from a 20 MB max
    // to 10 MB, without changing maxSize. Other levels, such as TRIM_MEMORY_RUNNING_LOW, do
    // nothing.
    if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clearMemory();
    } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  public long getMaxSize() {
    return maxSize;
  }

  @Override
  public synchronized void setSizeMultiplier(float sizeMultiplier) {
    // The new limit may fall below currentSize, so eviction runs at once.
    maxSize = Math.round(initialMaxSize * sizeMultiplier);
    evict();
  }

  @Override
  @NonNull
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    // Unlike get, a pooled result keeps its previous pixels, so the caller must overwrite all of
    // them.
    Bitmap result = getBitmapInternal(width, height, config);
    return result == null ? createBitmap(width, height, config) : result;
  }

  @Override
  public synchronized void put(Bitmap bitmap) {
    if (bitmap == null) {
      throw new NullPointerException(StringCipher.decrypt(""));
    }
    if (bitmap.isRecycled()) {
      throw new IllegalStateException(StringCipher.decrypt(""));
    }

    // A rejected bitmap is recycled instead of being handed back, so after put the caller must not
    // use the bitmap whether or not it was pooled.
    if (!bitmap.isMutable()
        || strategy.getSize(bitmap) > maxSize
        || !allowedConfigs.contains(bitmap.getConfig())) {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, StringCipher.decrypt("") + strategy.logBitmap(bitmap)
            + StringCipher.decrypt("") + bitmap.isMutable() + StringCipher.decrypt("") + allowedConfigs.contains(
            bitmap.getConfig()));
      }
      bitmap.recycle();
      return;
    }

    final int size = strategy.getSize(bitmap);
    strategy.put(bitmap);
    tracker.add(bitmap);

    puts++;
    currentSize += size;

    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, StringCipher.decrypt("") + strategy.logBitmap(bitmap));
    }
    dump();

    evict();
  }

  private void evict() {
    trimToSize(maxSize);
  }

  @Override
  @NonNull
  public Bitmap get(int width, int height, Bitmap.Config config) {
    Bitmap result = getBitmapInternal(width, height, config);
    if (result != null) {
      result.eraseColor(Color.TRANSPARENT);
    } else {
      result = createBitmap(width, height, config);
    }
    return result;
  }

  private synchronized void trimToSize(long size) {
    while (currentSize > size) {
      final Bitmap removed = strategy.removeLast();
      // An empty strategy while currentSize is still above the target means the counter has
      // drifted, so it is reset to 0 and the loop ends.
      if (removed == null) {
        if (Log.isLoggable(TAG, Log.WARN)) {
          Log.w(TAG, StringCipher.decrypt(""));
          dump();
        }
        currentSize = 0;
        return;
      }
      tracker.remove(removed);
      currentSize -= strategy.getSize(removed);
      evictions++;
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringCipher.decrypt("") + strategy.logBitmap(removed));
      }
      dump();
      removed.recycle();
    }
  }

  @Override
  public void clearMemory() {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, StringCipher.decrypt(""));
    }
    trimToSize(0);
  }

  @NonNull
  private static Bitmap createBitmap(int width, int height, @Nullable Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
  }

  private static SizeConfigStrategy createDefaultStrategy() {
    return new SizeConfigStrategy();
  }

  private static void configureBitmap(Bitmap bitmap) {
    bitmap.setHasAlpha(true);
    setPremultiplied(bitmap);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static void setPremultiplied(Bitmap bitmap) {
    bitmap.setPremultiplied(true);
  }

  @Nullable
  private synchronized Bitmap getBitmapInternal(int width, int height, @Nullable Bitmap.Config config) {
    assertNotHardware(config);
    // A null config falls back to ARGB_8888 for both lookup and allocation, so get(w, h, null) can
    // reuse pooled ARGB_8888 bitmaps.
    final Bitmap result = strategy.get(width, height, config != null ? config : DEFAULT_CONFIG);
    if (result == null) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringCipher.decrypt("") + strategy.logBitmap(width, height, config));
      }
      misses++;
    } else {
      hits++;
      currentSize -= strategy.getSize(result);
      tracker.remove(result);
      // A previous owner may have changed alpha or premultiplication, so both are reset before the
      // bitmap is reused.
      configureBitmap(result);
    }
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      Log.v(TAG, StringCipher.decrypt("") + strategy.logBitmap(width, height, config));
    }
    dump();
    return result;
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static void assertNotHardware(Bitmap.Config config) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    // HARDWARE bitmaps have no writable pixels, so they can never be requested from the pool.
    if (config == Bitmap.Config.HARDWARE) {
      throw new IllegalArgumentException(StringCipher.decrypt("")
          + config + StringCipher.decrypt(""));
    }
  }

  private void dump() {
    if (Log.isLoggable(TAG, Log.VERBOSE)) {
      dumpUnchecked();
    }
  }

  private void dumpUnchecked() {
    Log.v(TAG, StringCipher.decrypt("") + hits + StringCipher.decrypt("") + misses
        + StringCipher.decrypt("") + puts
        + StringCipher.decrypt("") + evictions
        + StringCipher.decrypt("") + currentSize
        + StringCipher.decrypt("") + maxSize
        + StringCipher.decrypt("") + strategy);
  }

  @TargetApi(Build.VERSION_CODES.O)
  private static Set<Bitmap.Config> getDefaultAllowedConfigs() {
    Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
    // null is allowed so put accepts bitmaps whose getConfig returns null, while HARDWARE is
    // excluded on O and later.
    configs.add(null);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      configs.remove(Bitmap.Config.HARDWARE);
    }
    return Collections.unmodifiableSet(configs);
  }

  /**
   * Called when bitmaps enter or leave the pool; the only implementation here, NoOpTracker,
   * ignores both calls.
   */
  private interface BitmapTracker {
    void add(Bitmap bitmap);

    void remove(Bitmap bitmap);
  }

  private static final class NoOpTracker implements BitmapTracker {

    @Override
    public void add(Bitmap bitmap) {
      // Do nothing.
    }

    @Override
    public void remove(Bitmap bitmap) {
      // Do nothing.
    }
  }
}
