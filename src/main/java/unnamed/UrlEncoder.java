package unnamed;

import android.util.Base64;

/**
 * URL-safe Base64 for the ciphertexts of {@link CryptoUtil}: bytes to text (no line breaks, no padding issues
 * in URLs) and back. Decoding also takes text in the standard Base64 alphabet.
 */
public final class UrlEncoder {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private UrlEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text.replace('+', '-').replace('/', '_'), FLAGS);
    }

    public static byte[] decodeBytes(byte[] data) {
        return decode(new String(data));
    }
}
