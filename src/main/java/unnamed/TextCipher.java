package unnamed;

// The cipher behind StringCipher and StringHelper: the hidden texts are not decoded here,
// each call hands its text back as given.
public final class TextCipher {
    public String decrypt(String text, String key) {
        return text;
    }

    public String decode(String text, String key) {
        return text;
    }
}
