/*
 * Looks up and stores lists of classes by an ordered triple of classes. get reuses one spare key
 * object across calls so a lookup does not allocate. Every map access locks on the map itself.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Caches lists of classes keyed by three classes. */
public class ClassListCache {
  private final AtomicReference<ClassTriple> cachedKey = new AtomicReference<>();
  private final ArrayMap<ClassTriple, List<Class<?>>> listCache = new ArrayMap<>();

  @Nullable
  public List<Class<?>> get(
          @NonNull Class<?> firstCls, @NonNull Class<?> secondCls, @NonNull Class<?> thirdCls) {
    List<Class<?>> result;
    // Taking the spare key and leaving null means a concurrent get finds none and builds its own
    // key, so two threads never change the same key object.
    ClassTriple key = cachedKey.getAndSet(null);
    if (key == null) {
      key = new ClassTriple(firstCls, secondCls, thirdCls);
    } else {
      key.set(firstCls, secondCls, thirdCls);
    }
    synchronized (listCache) {
      result = listCache.get(key);
    }
    // The spare key is returned for the next caller. It is only a lookup key and is never stored
    // in the map, which is why put builds a fresh triple.
    cachedKey.set(key);
    return result;
  }

  public void put(
          @NonNull Class<?> firstCls,
          @NonNull Class<?> secondCls,
          @NonNull Class<?> thirdCls,
          @NonNull List<Class<?>> registeredClasses) {
    synchronized (listCache) {
      listCache.put(new ClassTriple(firstCls, secondCls, thirdCls), registeredClasses);
    }
  }
}
