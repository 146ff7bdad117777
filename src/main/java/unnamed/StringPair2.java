package unnamed;

public final class StringPair2 {
    public final String first;
    public final String second;

    private StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static StringPair2 of(String first, String second) {
        Validations.checkNotEmpty(first, StringCipher.decrypt(""));
        Validations.checkNotEmpty(second, StringCipher.decrypt(""));
        return new StringPair2(first, second);
    }
}
