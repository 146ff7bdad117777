package unnamed;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file.
 *
 * @param <T> The type of the data that will be written.
 */
public interface FileEncoder<T> {
  /**
   * @param data    The data to write.
   * @param file    The File to write the data to.
   * @param options The options to write with.
   */
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
