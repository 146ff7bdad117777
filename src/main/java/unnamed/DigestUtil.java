/*
 * Hashes a byte array with MessageDigest and returns the first 16 bytes of the digest as 32
 * lowercase hex characters. The public entry passes its algorithm name down through
 * digestToHexString, digestToHexChars and digest2. digest2 gets a new MessageDigest instance on
 * each call, so no digest state is shared between calls.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static int markUsed() {
        return 1;
    }

    private static String digestToHexString(final String algorithm, final byte[] data) {
        markLoaded();
        return new String(digestToHexChars(algorithm, data));
    }

    // Hex-encodes the first 16 bytes into 32 characters.
    private static char[] bytesToHexChars(final byte[] bytes) {
        markUsed();
        char[] result = new char[32];
        // Each pass writes two chars for byte i/2; for the byte 0xAB, the high nibble 0xA gives
        // 'a' and the low nibble 0xB gives 'b'. A digest shorter than 16 bytes throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 32; i += 2) {
            byte b = bytes[i / 2];
            result[i] = HEX_DIGITS[(b >>> 4) & 0xF];
            result[i + 1] = HEX_DIGITS[b & 0xF];
        }

        return result;
    }

    public static String digestWithDefaultAlgorithm(final byte[] data) {
        markUsed();
        return digestToHexString(StringUnwrapper.unwrap(StringDecoder.decode("")),
                data);
    }

    private static int markLoaded() {
        return 1;
    }

    private static MessageDigest getDigest(final String algorithm) {
        markUsed();
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // An unknown algorithm name is rethrown as an unchecked exception that keeps the
            // original as its cause.
            throw new IllegalStateException(StringUnwrapper.unwrap(StringDecoder.decode(""))
                    + algorithm + StringUnwrapper.unwrap(StringDecoder.decode("")), e);
        }
    }

    private static byte[] digest2(final String algorithm, final byte[] data) {
        markUsed();
        return getDigest(algorithm).digest(data);
    }

    private static char[] digestToHexChars(final String algorithm, final byte[] data) {
        markLoaded();
        return bytesToHexChars(digest2(algorithm, data));
    }
}
