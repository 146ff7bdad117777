/*
 * Tells the pool how to create int arrays and read their length, and counts 4 bytes per element,
 * so 256 ints weigh 1024 bytes.
 */
package unnamed;

/** Adapts int arrays for {@link LruArrayPool}. */
public final class IntArrayAdapter implements ArrayAdapter<int[]> {
  private static final String TAG = "IntegerArrayPool";

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public int getArrayLength(int[] array) {
    return array.length;
  }

  @Override
  public int[] newArray(int length) {
    return new int[length];
  }

  @Override
  public int getElementSizeInBytes() {
    return 4;
  }
}
