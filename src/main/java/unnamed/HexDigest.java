package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.internal.cache.tpPyu;

public final class HexDigest {
  private static final char[] hexChars =
      new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  private static MessageDigest newDigest() {
    try {
      return MessageDigest.getInstance(tpPyu.qQwEo(StringCipher.decrypt("")));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(tpPyu.qQwEo(StringCipher.decrypt("")),
          e);
    }
  }

  // Hex encodes the first 16 bytes of the digest into 32 characters.
  private static char[] toHexChars(byte[] digestBytes) {
    char[] result = new char[32];
    for (int index = 0; index < 32; index += 2) {
      byte b = digestBytes[index / 2];
      result[index] = hexChars[(b >>> 4) & 0xf];
      result[index + 1] = hexChars[b & 0xf];
    }
    return result;
  }

  /**
   * Returns the digest of the given bytes hex encoded as a string.
   *
   * @param bytes The bytes to hash.
   */
  public static String digestToHex(byte[] bytes) {
    MessageDigest messageDigest = newDigest();
    byte[] digestBytes = messageDigest.digest(bytes);
    char[] hexChars = toHexChars(digestBytes);
    return new String(hexChars);
  }
}
