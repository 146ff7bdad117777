package unnamed;

public final class PrefKeys {
    public static final Option<ThemeMode> modeState = Option.create(StringCipher.decrypt(""), ThemeMode.DEFAULT);
    public static final Option<Boolean> enabledState = Option.create(StringCipher.decrypt(""), false);
}
