/*
 * Wraps one non-null object as a Glide resource. It reports a size of 1, returns the object itself
 * and its runtime class, and does nothing when recycled.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  public SimpleResource(@NonNull T resource) {
    data = Preconditions3.checkNotNull(resource);
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  @NonNull
  public final T get() {
    return data;
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }

  @Override
  public void recycle() {
  }
}
