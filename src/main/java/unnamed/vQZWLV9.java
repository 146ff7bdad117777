package unnamed;

/** Hidden-string helper under its obfuscated name: hands the text to StringCipher as given. */
public final class vQZWLV9 {

    private vQZWLV9() {
    }

    public static String Dj2fj3d8(String text) {
        return StringCipher.decrypt(text);
    }
}
