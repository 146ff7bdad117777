package unnamed;

/**
 * A pool of reusable arrays.
 */
public interface ArrayPool {
  /**
   * Adds the given array to the pool.
   *
   * @param <T> The type of array.
   * @param array The array to add to the pool.
   */
  <T> void put(T array);

  /**
   * Returns an array of type T for the given size.
   *
   * @param size The desired size of the array.
   * @param arrayClass The type of array.
   * @param <T> The type of array to return.
   */
  <T> T getArray(int size, Class<T> arrayClass);

  /**
   * Returns an array of type T for the given size.
   *
   * @param size The desired size of the array.
   * @param arrayClass The type of array.
   * @param <T> The type of array to return.
   */
  <T> T getExact(int size, Class<T> arrayClass);

  /**
   * Clears the memory held by the pool.
   */
  void clearMemory();

  /**
   * Trims the memory held by the pool.
   *
   * @param level The level of memory to trim.
   */
  void trimToSize(int level);
}
