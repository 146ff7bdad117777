package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the source resource to be decoded.
 * @param <Z> The type of the decoded resource that will be returned.
 */

public interface ResourceDecoder<T, Z> {

  /**
   * A method that returns true if this decoder can decode the given source type.
   *
   * @param source  The source that will be decoded.
   * @param options A set of options given to the decoder at decode time.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * A method that returns a decoded resource extracted from the source type, or null.
   *
   * @param source  The source that will be decoded.
   * @param width   The width in pixels of the desired resource.
   * @param height  The height in pixels of the desired resource.
   * @param options A set of options given to the decoder at decode time.
   */
  @Nullable Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
