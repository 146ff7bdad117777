/*
 * Resource lookups for colours, dimensions, drawables, strings and layouts that retry in two
 * stages before giving up. Each private loader retries once after installing SplitCompat into its
 * context, and each public method then repeats the load against a fallback context. The fallback
 * is a package context created once and cached in appContext, or the application context if
 * creating it failed. Each failure is logged with the resource id in hex, and total failure ends
 * in 0, null or an empty string.
 */
package sg.bigo.ads.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.splitcompat.SplitCompat;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class ResourceHelper {

    /**
     * Stays true until initAppContext first runs. It is cleared before the attempt, so a failed
     * package-context creation is never retried.
     */
    private static boolean initialized = true;
    /**
     * Package context cached by initAppContext. It stays null if creation threw
     * NameNotFoundException.
     */
    private static Context appContext;

    /**
     * Example: if id 0x7f060012 fails on the given context even after SplitCompat, "7f060012" is
     * logged and the load repeats on the fallback context. A second failure returns 0, which is
     * also a valid colour value (transparent black).
     */
    public static int getColor2(@NonNull Context context, int id) {
        try {
            return loadColor(context, id);
        } catch (Exception e) {
            logError(StringCipher.decrypt("") + Integer.toHexString(id));
            try {
                return loadColor(getFallbackContext(context), id);
            } catch (Exception e1) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
                return 0;
            }
        }
    }

    /**
     * Uses the same two-stage scheme as getColor2. A total failure returns 0, which looks the same
     * as a real zero-pixel dimension.
     */
    public static int getDimensionPixelSize2(@NonNull Context context, int id) {
        try {
            return loadDimensionPixelSize(context, id);
        } catch (Exception e) {
            logError(StringCipher.decrypt("") + Integer.toHexString(id));
            try {
                return loadDimensionPixelSize(getFallbackContext(context), id);
            } catch (Exception e1) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
                return 0;
            }
        }
    }

    /**
     * A null context skips both attempts and returns null, since building the fallback needs a
     * context.
     */
    public static Drawable getDrawable2(Context context, @DrawableRes int id) {
        if (context != null) {
            try {
                return loadDrawable(context, id);
            } catch (Exception e) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
                try {
                    return loadDrawable(getFallbackContext(context), id);
                } catch (Exception e1) {
                    logError(StringCipher.decrypt("") + Integer.toHexString(id));
                }
            }
        }
        return null;
    }

    /**
     * formatArgs go to both attempts unchanged. A total failure returns an empty string.
     */
    public static String getString(@NonNull Context context, int id, Object... formatArgs) {
        try {
            return getStringInternal(context, id, formatArgs);
        } catch (Exception e) {
            logError(StringCipher.decrypt("") + Integer.toHexString(id));
            try {
                return getStringInternal(getFallbackContext(context), id, formatArgs);
            } catch (Exception e1) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
                return "";
            }
        }
    }

    /**
     * A null context, or a null view from the first attempt, sends the call to the fallback
     * context. A failure there is logged and null returned.
     */
    public static View inflate2(Context context, int id, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = null;
        if (context != null) {
            try {
                view = inflateView(context, id, root, attachToRoot);
            } catch (Exception e) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
            }
        }
        if (view == null) {
            try {
                view = inflateView(getFallbackContext(context), id, root, attachToRoot);
            } catch (Exception e2) {
                logError(StringCipher.decrypt("") + Integer.toHexString(id));
            }
        }
        return view;
    }

    // Prefers a freshly created package context, falling back to the application context.
    private static Context getFallbackContext(@NonNull Context context) {
        // Only the first call in the process tries the creation. Later calls just read the cached
        // appContext.
        initAppContext(context);
        if (appContext != null) {
            return appContext;
        }

        return context.getApplicationContext();
    }

    /**
     * First retry layer: a failed lookup installs SplitCompat into this context and tries once
     * more. A second exception propagates so the public caller can switch to the fallback context.
     */
    private static int loadColor(@NonNull Context context, int id) {
        try {
            return context.getResources().getColor(id);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getColor(id);
        }
    }

    /**
     * Same install-and-retry pattern as loadColor.
     */
    private static int loadDimensionPixelSize(@NonNull Context context, int id) {
        try {
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getDimensionPixelSize(id);
        }
    }

    /**
     * Same install-and-retry pattern as loadColor.
     */
    private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int id) {
        try {
            return context.getResources().getDrawable(id);
        } catch (Exception e) {
            installSplitCompat(context);
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * A null or empty formatArgs array uses the plain getString, so no formatting is applied.
     */
    private static String getStringInternal(@NonNull Context context, int id, Object... formatArgs) {
        try {
            if (formatArgs != null && formatArgs.length > 0) {
                return context.getString(id, formatArgs);
            }
            return context.getString(id);
        } catch (Exception e) {
            installSplitCompat(context);
            if (formatArgs != null && formatArgs.length > 0) {
                return context.getString(id, formatArgs);
            }
            return context.getString(id);
        }
    }

    /**
     * Same install-and-retry pattern, with root and attachToRoot passed unchanged to both inflate
     * calls.
     */
    private static View inflateView(@NonNull Context context, int id, ViewGroup root, boolean attachToRoot) {
        try {
            return LayoutInflater.from(context).inflate(id, root, attachToRoot);
        } catch (Exception e) {
            installSplitCompat(context);
            return LayoutInflater.from(context).inflate(id, root, attachToRoot);
        }
    }

    /**
     * Catching Throwable stops Errors as well as exceptions from escaping. The caller's retry runs
     * whether or not the install succeeded.
     */
    private static void installSplitCompat(Context context) {
        try {
            SplitCompat.install(context);
        } catch (Throwable unused) {
            logError(StringCipher.decrypt(""));
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of passing null on.
     */
    private static void logError(String paramString) {
        Logger.logError(0, StringCipher.decrypt(""), String.valueOf(paramString));
    }

    // Only the first call attempts to create the package context.
    private static void initAppContext(Context context) {
        if (!initialized) {
            return;
        }
        initialized = false;
        // Builds a package context for the app's own package name. NameNotFoundException leaves
        // appContext null, so getFallbackContext returns the application context instead.
        try {
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext.createPackageContext(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
