package sg.bigo.ads.common.utils;

/**
 * Makes sure the SDK's hidden strings are ready before a config reads them. The project's string helper
 * (unnamed.StringCipher) needs no loading, so there is nothing to do.
 */
public final class StringLoader {

    private StringLoader() {
    }

    public static void ensureLoaded() {
    }
}
