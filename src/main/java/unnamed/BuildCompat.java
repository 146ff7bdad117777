/*
 * Holds process-wide build switches and a locale lookup. The static finals are fixed when the
 * class loads, either as constants or from the running device's Build values. The non-final
 * statics are shared mutable flags that any caller can flip at runtime. getLocale is the only
 * method that reads live system state on each call.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class BuildCompat {

    public static final boolean FEATURE_ALPHA = true;

    public static final boolean FEATURE_BETA = true;

    public static final boolean FEATURE_GAMMA = true;

    public static final boolean FEATURE_DELTA = true;

    public static final boolean FEATURE_EPSILON = true;

    /**
     * Computed once from the device API level at class load, so it stays the same for the life of
     * the process.
     */
    public static final boolean SDK_AT_LEAST_22 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    public static final boolean FEATURE_ZETA = true;

    public static boolean enableTracing = true;

    public static boolean enableLogging = true;

    public static boolean enableProfiling = true;

    /**
     * Compares the device release string with a value produced by StringHelper.decode; it is
     * non-final, so callers may overwrite it after load.
     */
    public static boolean IS_RELEASE_BUILD = Build.VERSION.RELEASE.equals(StringHelper.decode(StringCipher.decrypt("")));

    public static final boolean FEATURE_ETA = true;

    public static boolean forceFallback = false;

    /**
     * Cached copy of the device API level; the SDK_* comparisons below read this instead of Build
     * directly.
     */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static final boolean FEATURE_THETA = true;

    public static final boolean FEATURE_IOTA = true;

    public static final boolean FEATURE_KAPPA = true;

    public static final boolean FEATURE_LAMBDA = true;

    public static final boolean FEATURE_MU = true;

    public static final boolean FEATURE_NU = true;

    public static final boolean FEATURE_XI = true;

    /**
     * Computed the same way as IS_RELEASE_BUILD but final, so it keeps the load-time result even
     * if that field is later reassigned.
     */
    public static final boolean IS_RELEASE_CHANNEL = Build.VERSION.RELEASE.equals(StringHelper.decode(StringCipher.decrypt("")));

    public static final boolean FEATURE_OMICRON = true;

    public static final boolean FEATURE_PI = true;

    public static final boolean FEATURE_RHO = true;

    public static final boolean FEATURE_SIGMA = true;

    public static final boolean FEATURE_TAU = true;


    /**
     * Returns {@code true} if the device is at least on API level 22 (LOLLIPOP_MR1).
     */
    public static final boolean SDK_AT_LEAST_22_ALT = SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * Returns {@code true} if the device is at least on Android v6 (MARSHMALLOW).
     */
    public static final boolean SDK_AT_LEAST_23 = SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Returns {@code true} if the device is exactly on Android v6 (MARSHMALLOW).
     */
    public static final boolean SDK_EXACTLY_23 = SDK_INT == Build.VERSION_CODES.M;

    /**
     * Mutable flags initialised to false; nothing in this class reads them.
     */
    public static boolean debugOverlayEnabled = false;

    public static boolean strictModeEnabled = false;

    public static boolean forceLegacyMode = false;

    public static boolean profileEnabled = false;

    public static boolean ignoreCache = false;

    public static boolean verboseLogging = false;

    private static int ensureInitialized() {
        return 1;
    }

    /**
     * On API 24 (N) and later, returns the first entry of the system resources' locale list. On
     * older devices, returns the JVM default locale. The value comes from the system
     * configuration, so an app-level locale override is not reflected here.
     */
    public static Locale getLocale() {
        ensureInitialized();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }
    }
}
