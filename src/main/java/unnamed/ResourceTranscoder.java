package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface for transcoding from one resource type to another.
 *
 * @param <Z> The type of data to transcode from.
 * @param <R> The type of data to transcode to.
 */
public interface ResourceTranscoder<Z, R> {

  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
