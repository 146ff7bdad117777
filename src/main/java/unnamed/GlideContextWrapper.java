/*
 * Wraps the application context and carries the shared Glide objects handed in at construction
 * (array pool, registry, engine, target factory, options factory, default listeners, logging
 * settings), returning each through a getter. getTranscoder resolves the transition options for a
 * requested result class, first by exact key, then by assignable key, then by a shared default.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import java.util.List;
import java.util.Map;

public class GlideContextWrapper extends ContextWrapper {
  /**
   * Returned by getTranscoder when no registered class matches, so that method never returns null.
   */
  @VisibleForTesting
  static final TransitionOptions<?, ?> DEFAULT_TRANSCODER = new GenericTransitionOptions<>();

  private final ArrayPool arrayPool;
  private final Registry registry;
  private final ImageViewTargetFactory imageViewTargetFactory;
  private final List<RequestListener<Object>> defaultRequestListeners;
  private final Map<Class<?>, TransitionOptions<?, ?>> transcodersByClass;
  private final Engine engine;
  private final Glide.RequestOptionsFactory requestOptionsFactory;
  private final int logLevel;
  private final boolean logRequestOrigins;

  public GlideContextWrapper(
          @NonNull Context context,
          @NonNull ArrayPool arrayPool,
          @NonNull Registry registry,
          @NonNull ImageViewTargetFactory imageViewTargetFactory,
          @NonNull Glide.RequestOptionsFactory defaultRequestOptionsFactory,
          @NonNull Map<Class<?>, TransitionOptions<?, ?>> transcoderRegistry,
          @NonNull List<RequestListener<Object>> defaultRequestListeners,
          @NonNull Engine engine,
          boolean logRequestOrigins,
          int logLevel) {
    // Wrapping the application context keeps this long-lived object from holding a short-lived
    // Activity.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.requestOptionsFactory = defaultRequestOptionsFactory;
    // The list and map are stored by reference, so later changes made by whoever passed them are
    // seen here.
    this.defaultRequestListeners = defaultRequestListeners;
    this.transcodersByClass = transcoderRegistry;
    this.engine = engine;
    this.logRequestOrigins = logRequestOrigins;
    this.logLevel = logLevel;
  }

  @SuppressWarnings({"unchecked"})
  @NonNull
  public <X> TransitionOptions<?, X> getTranscoder(@NonNull Class<X> transcodeClass) {
    // An exact class match is tried first and skips the loop.
    TransitionOptions<?, X> result = (TransitionOptions<?, X>) transcodersByClass.get(transcodeClass);

    // Falls back to the last registered class that the requested class is assignable to.
    if (result == null) {
      // When several keys match, the one iterated last wins, so the map's iteration order decides;
      // for example, with keys Drawable and Object, a request for BitmapDrawable matches both.
      for (Map.Entry<Class<?>, TransitionOptions<?, ?>> entry : transcodersByClass.entrySet()) {
        if (entry.getKey().isAssignableFrom(transcodeClass)) {
          result = (TransitionOptions<?, X>) entry.getValue();
        }
      }
    }
    // The cast is unchecked; the shared default serves every class without an entry.
    return result == null ? (TransitionOptions<?, X>) DEFAULT_TRANSCODER : result;
  }

  @NonNull
  public ArrayPool getArrayPool() {
    return arrayPool;
  }

  @NonNull
  public Engine getEngine() {
    return engine;
  }

  public int getLogLevel() {
    return logLevel;
  }

  @NonNull
  public Registry getRegistry() {
    return registry;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  public List<RequestListener<Object>> getDefaultRequestListeners() {
    return defaultRequestListeners;
  }

  public Glide.RequestOptionsFactory getRequestOptionsFactory() {
    return requestOptionsFactory;
  }

  public boolean isLogRequestOrigins() {
    return logRequestOrigins;
  }
}
