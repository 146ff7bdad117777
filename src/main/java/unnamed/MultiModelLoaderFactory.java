package unnamed;

import androidx.annotation.NonNull;

/**
 * Hands out the {@link ModelLoader} registered for a model class and a data class, so that one
 * loader can delegate to another (an URL loader to the {@link FetchRequest} loader, …).
 */
public interface MultiModelLoaderFactory {

  @NonNull
  <Model, Data> ModelLoader<Model, Data> build(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass);
}
