/*
 * Wraps a single shared TextCipher and decrypts every string with the same fixed key; decode
 * simply calls decrypt.
 */
package unnamed;

public final class StringCipher {
    private static final TextCipher cipher = new TextCipher();

    public static String decrypt(String text) {
        return cipher.decrypt(text, "qpwoeirhzbmmnoi");
    }

    public static String decode(String text) {
        return decrypt(text);
    }
}
