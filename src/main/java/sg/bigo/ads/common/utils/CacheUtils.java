package sg.bigo.ads.common.utils;

/**
 * Hooks the SDK calls around its caches, database and logger. Nothing in the project sets a debug
 * switch or a cache policy, so the hooks keep no state beyond the debug flag.
 */
public final class CacheUtils {

    private static volatile boolean debugEnabled = false;

    private CacheUtils() {
    }

    public static void load() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void init() {
    }

    public static void check() {
    }

    public static void flush() {
    }

    public static void prepare() {
    }

    public static void onRowRead() {
    }

    public static void refresh() {
    }
}
