package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/** Keeps up to twenty spare keys so that pool look-ups don't allocate a key each time. */
abstract class BaseKeyPool<T extends PoolableKey> {
  private static final int MAX_SIZE = 20;
  private final Queue<T> keyPool = Util.createQueue(MAX_SIZE);

  T get() {
    T result = keyPool.poll();
    if (result == null) {
      result = create();
    }
    return result;
  }

  public void offer(T key) {
    if (keyPool.size() < MAX_SIZE) {
      keyPool.offer(key);
    }
  }

  abstract T create();
}
