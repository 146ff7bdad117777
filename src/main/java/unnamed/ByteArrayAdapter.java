/*
 * Adapts plain byte arrays to ArrayAdapter: it creates them, reads their length and counts one
 * byte per element.
 */
package unnamed;

public final class ByteArrayAdapter implements ArrayAdapter<byte[]> {

  private static final String TAG = StringCipher.decrypt("");

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public int getArrayLength(byte[] array) {
    return array.length;
  }

  @Override
  public int getElementSizeInBytes() {
    return 1;
  }
}
