package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;

public class NB3 extends ContextWrapper {
  @VisibleForTesting
  static final uff58<?, ?> DEFAULT_TRANSCODER = new Tgf24<>();

  private final kRQ7Xx arrayPool;
  private final Registry registry;
  private final YgAE imageViewTargetFactory;
  private final List<qdi<Object>> defaultRequestListeners;
  private final Map<Class<?>, uff58<?, ?>> transcodersByClass;
  private final com.bumptech.glide.load.engine.qCQB engine;
  private final azGP7 requestOptionsFactory;
  private final int logLevel;
  private final boolean logRequestOrigins;

  public NB3(
          @NonNull Context context,
          @NonNull kRQ7Xx arrayPool,
          @NonNull Registry registry,
          @NonNull YgAE imageViewTargetFactory,
          @NonNull azGP7 defaultRequestOptionsFactory,
          @NonNull Map<Class<?>, uff58<?, ?>> transcoderRegistry,
          @NonNull List<qdi<Object>> defaultRequestListeners,
          @NonNull com.bumptech.glide.load.engine.qCQB engine,
          boolean logRequestOrigins,
          int logLevel) {
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.requestOptionsFactory = defaultRequestOptionsFactory;
    this.defaultRequestListeners = defaultRequestListeners;
    this.transcodersByClass = transcoderRegistry;
    this.engine = engine;
    this.logRequestOrigins = logRequestOrigins;
    this.logLevel = logLevel;
  }

  @SuppressWarnings({"unchecked"})
  @NonNull
  public <X> uff58<?, X> getTranscoder(@NonNull Class<X> transcodeClass) {
    uff58<?, X> result = (uff58<?, X>) transcodersByClass.get(transcodeClass);

    // Falls back to the last registered class that the requested class is assignable to.
    if (result == null) {
      for (Map.Entry<Class<?>, uff58<?, ?>> entry : transcodersByClass.entrySet()) {
        if (entry.getKey().isAssignableFrom(transcodeClass)) {
          result = (uff58<?, X>) entry.getValue();
        }
      }
    }
    return result == null ? (uff58<?, X>) DEFAULT_TRANSCODER : result;
  }

  @NonNull
  public kRQ7Xx getArrayPool() {
    return arrayPool;
  }

  @NonNull
  public com.bumptech.glide.load.engine.qCQB getEngine() {
    return engine;
  }

  public int getLogLevel() {
    return logLevel;
  }

  @NonNull
  public Registry getRegistry() {
    return registry;
  }

  public List<qdi<Object>> getDefaultRequestListeners() {
    return defaultRequestListeners;
  }

  public azGP7 getRequestOptionsFactory() {
    return requestOptionsFactory;
  }

  public boolean isLogRequestOrigins() {
    return logRequestOrigins;
  }
}
