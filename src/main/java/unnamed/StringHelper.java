/*
 * Decodes a string through one shared TextCipher, with the key taken from StringCipher on each
 * call.
 */
package unnamed;

public final class StringHelper {
    private static final TextCipher decoder = new TextCipher();
    public static String decode(String input) {
        String key = StringCipher.decrypt("QURFXlRY");
       return decoder.decode(input, key);
    }
}
