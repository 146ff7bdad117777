/*
 * Keeps an ordered list of Glide ResourceEncoders keyed by data class and returns the first one
 * whose class accepts a requested type; both public methods synchronize on the registry.
 */
package unnamed;

import com.bumptech.glide.load.ResourceEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void append(@NonNull Class<Z> dataClass,
      @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
    // Entries are scanned in append order, so an earlier encoder for a supertype wins over a
    // later, more specific one; null means none matched.
    for (EncoderEntry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }

    return null;
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final ResourceEncoder<T> encoder;

    EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }

}
