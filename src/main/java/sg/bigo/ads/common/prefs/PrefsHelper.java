/*
 * Reads and writes typed values in Android SharedPreferences files, chosen by name and opened in
 * private mode from a static application context. Writers go through putInPrefs, which opens an
 * editor, stores one value according to a type code and applies the change. Readers go through
 * getFromPrefs, which returns the stored value or the given default, boxed as the code's type. The
 * Default variants fix the file name to a decrypted constant. appContext must be assigned before
 * any call; otherwise reads return null and writes cannot open an editor.
 */
package sg.bigo.ads.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

// Value type codes: 0 int, 1 long, 2 float, 3 String, 4 boolean, 5 String set.
public final class PrefsHelper {
    /**
     * Assigned from outside this class; getPrefs reads it on every call.
     */
    public static Context appContext;

    /**
     * A null editor is skipped silently. Numeric types accept any Number and narrow it, so
     * 3000000000L with type 0 is stored as the int -1294967296. A value of the wrong type throws,
     * and putInPrefs catches that before the editor is applied, so nothing is written.
     */
    private static <T> void putValue(SharedPreferences.Editor editor, String key, T value, int type) {
        if (editor == null) {
            return;
        }
        if (type == 0) {
            if (value instanceof Number) {
                editor.putInt(key, ((Number) value).intValue());
                return;
            }
            throw new NumberFormatException();
        } else if (type == 1) {
            if (value instanceof Number) {
                editor.putLong(key, ((Number) value).longValue());
                return;
            }
            throw new NumberFormatException();
        } else if (type == 2) {
            if (value instanceof Number) {
                editor.putFloat(key, ((Number) value).floatValue());
                return;
            }
            throw new NumberFormatException();
        } else if (type == 3) {
            // Null is accepted and passed to putString, which Android treats as removing the key.
            if (value == null || (value instanceof String)) {
                editor.putString(key, (String) value);
                return;
            }
            throw new ClassCastException();
        } else if (type == 4) {
            if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
                return;
            }
            throw new ClassCastException();
        } else if (type == 5) {
            if (value == null || (value instanceof Set)) {
                editor.putStringSet(key, (Set) value);
                return;
            }
            throw new ClassCastException();
        }
    }

    public static SharedPreferences.Editor openEditor(String name) {
        try {
            // Any failure is logged and turned into a null editor, including the
            // NullPointerException raised when getPrefs returns null because no context is set.
            return getPrefs(name).edit();
        } catch (Exception e) {
            Logger.logError(0, StringCipher.decrypt(""), Log.getStackTraceString(e));
            return null;
        }
    }

    public static <T> void putDefault(String key, T value, int type) {
        putInPrefs(StringCipher.decrypt(""), key, value, type);
    }

    static <T> void putInPrefs(String name, String key, T value, int type) {
        try {
            SharedPreferences.Editor editor = openEditor(name);
            putValue(editor, key, value, type);
            PrefsCompat.EditorCompat.getInstance();
            // The edit is applied through PrefsCompat rather than committed here.
            PrefsCompat.EditorCompat.instance.apply(editor);
        } catch (Exception e) {
            Logger.logError(0, StringCipher.decrypt(""), Log.getStackTraceString(e));
        }
    }

    /**
     * The result is boxed according to the type code, so callers cast it; for example, type 1 with
     * an Integer default of 0 returns a Long of 0.
     */
    public static <T> Object getDefault(String key, T defaultValue, int type) {
        return getFromPrefs(StringCipher.decrypt(""), key, defaultValue, type);
    }

    static <T> Object getFromPrefs(String name, String key, T defaultValue, int type) {
        SharedPreferences prefs = getPrefs(name);
        // Without a context the caller gets null rather than its default.
        if (prefs == null) {
            return null;
        }
        if (type == 0) {
            if (defaultValue instanceof Number) {
                return Integer.valueOf(prefs.getInt(key, ((Number) defaultValue).intValue()));
            }
            // Unlike writes, type mismatches here are not caught and reach the caller.
            throw new NumberFormatException();
        } else if (type == 1) {
            if (defaultValue instanceof Number) {
                return Long.valueOf(prefs.getLong(key, ((Number) defaultValue).longValue()));
            }
            throw new NumberFormatException();
        } else if (type == 2) {
            if (defaultValue instanceof Number) {
                return Float.valueOf(prefs.getFloat(key, ((Number) defaultValue).floatValue()));
            }
            throw new NumberFormatException();
        } else if (type == 3) {
            if (defaultValue == null || (defaultValue instanceof String)) {
                return prefs.getString(key, (String) defaultValue);
            }
            throw new ClassCastException();
        } else if (type == 4) {
            if (defaultValue instanceof Boolean) {
                return Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
            }
            throw new ClassCastException();
        } else if (type != 5) {
            // Unknown type codes yield null.
            return null;
        } else {
            if (defaultValue == null || (defaultValue instanceof Set)) {
                return prefs.getStringSet(key, (Set) defaultValue);
            }
            throw new ClassCastException();
        }
    }

    private static SharedPreferences getPrefs(String name) {
        Context context = appContext;
        if (context == null) {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return null;
        }
        // MODE_PRIVATE keeps the file to this app, and Android caches SharedPreferences per name,
        // so repeated calls share one instance.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
