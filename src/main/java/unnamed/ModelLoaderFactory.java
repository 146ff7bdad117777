package unnamed;

import androidx.annotation.NonNull;

/**
 * Builds a {@link ModelLoader} for one model and data type pair; the loader may be composed of
 * loaders taken from the given {@link MultiModelLoaderFactory}.
 *
 * @param <T> The type of the model the built loaders handle.
 * @param <Y> The type of data the built loaders load.
 */
public interface ModelLoaderFactory<T, Y> {

  @NonNull
  ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}
