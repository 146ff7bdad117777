package unnamed;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * A generic interface for loading data of a particular type from a model of
 * a particular type.
 *
 * @param <Model> The type of model to read from.
 * @param <Data>  The type of data to read.
 */
public interface ModelLoader<Model, Data> {

  /**
   * Holds the source {@link Key}, alternate keys and the {@link AsyncRequest} used to fetch
   * the data.
   *
   * @param <Data> The type of data fetched.
   */
  class LoadData<Data> {
    public final Key sourceKey;

    public final List<Key> alternateKeys;

    public final AsyncRequest<Data> fetcher;

    public LoadData(@NonNull Key sourceKey, @NonNull AsyncRequest<Data> fetcher) {
      this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(
            @NonNull Key sourceKey, @NonNull List<Key> alternateKeys, @NonNull AsyncRequest<Data> fetcher) {
      this.sourceKey = Preconditions3.checkNotNull(sourceKey);
      this.alternateKeys = Preconditions3.checkNotNull(alternateKeys);
      this.fetcher = Preconditions3.checkNotNull(fetcher);
    }
  }

  /**
   * Returns a {@link ModelLoader.LoadData} for the given model, or null if none can be built.
   *
   * @param model  The model wrapping the data to be fetched.
   * @param width  The target width in pixels.
   * @param height The target height in pixels.
   * @param options The options to apply when loading the data.
   */
  @Nullable LoadData<Data> buildLoadData(
          @NonNull Model model, int width, int height, @NonNull Options options);

  /**
   * Returns true if this {@link ModelLoader} can load data for the given model.
   *
   * @param model The model to load data for.
   */
  boolean handles(@NonNull Model model);
}
