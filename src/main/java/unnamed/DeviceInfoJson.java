/*
 * Static helpers that build and compare JSONObjects describing on-screen views. Pixel bounds and
 * the screen size are turned into dp by dividing by density, and string fields, entries and child
 * objects are written under fixed keys. density starts from the system display metrics. init
 * replaces it with a context's metrics and captures a WindowManager, which putScreenSize needs to
 * report a nonzero size. jsonEquals compares two such objects by numeric keys, a string key, a
 * string array and, recursively, a child-object array. JSONExceptions from puts are either logged
 * via DebugLog or dropped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoJson {
    /**
     * These are the four keys whose numeric values jsonEquals compares; they are filled once in
     * the static block below.
     */
    private static String[] compareKeys;

    static {
        compareKeys = new String[]{StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")};
    }

    /**
     * Pixels per dp; seeding it from Resources.getSystem() lets conversions work before init, e.g.
     * density 2.0 turns 300px into 150dp.
     */
    static float density;
    private static WindowManager windowManager;

    static {
        density = (Resources.getSystem().getDisplayMetrics().density);
    }

    // left,top,right,bottom
    public static JSONObject createDpBounds(int left, int top, int right, int bottom) {
        // Each coordinate is divided as a float, e.g. left 90 at density 3.0 becomes 30.0; a
        // non-finite result makes put throw, leaving the object partly filled and the error
        // logged.
        JSONObject json = new JSONObject();
        try {
            json.put(StringCipher.decrypt(""), left / density);
            json.put(StringCipher.decrypt(""), top / density);
            json.put(StringCipher.decrypt(""), right / density);
            json.put(StringCipher.decrypt(""), bottom / density);
        } catch (JSONException e) {
            DebugLog.logError(StringCipher.decrypt(""), e);
        }
        return json;
    }

    public static void putStringValue(JSONObject destJson, String stringValue) {
        try {
            destJson.put(StringCipher.decrypt(""), stringValue);
        } catch (JSONException e) {
            DebugLog.logError(StringCipher.decrypt(""), e);
        }
    }

    /**
     * entry.viewRef must be non-null, since its fields are read without a check; the names are
     * copied into the new array in iteration order.
     */
    public static void putEntry(JSONObject destJson, SharedElementState.Entry entry) {
        ViewInfo ref = entry.viewRef;

        JSONArray arr = new JSONArray();
        for (String name : entry.names) {
            arr.put(name);
        }
        try {
            destJson.put(StringCipher.decrypt(""), arr);
            destJson.put(StringCipher.decrypt(""), ref.className);
            destJson.put(StringCipher.decrypt(""), ref.callback);
            destJson.put(StringCipher.decrypt(""), ref.tag);
        } catch (JSONException e) {
            DebugLog.logError(StringCipher.decrypt(""), e);
        }
    }

    public static void putObject(JSONObject destJson, String name, Object value) {
        try {
            destJson.put(name, value);
        } catch (JSONException e) {
            // The field name is included in the logged message to show which put failed.
            DebugLog.logError(StringCipher.decrypt("") + name + StringCipher.decrypt(""), e);
        }
    }

    public static void appendToArray(JSONObject destJson, JSONObject json) {
        try {
            // The child array is created on the first append, so later appends and the recursive
            // step of jsonEquals find it under the same key; exceptions here are dropped without
            // logging.
            JSONArray arr = destJson.optJSONArray(StringCipher.decrypt(""));
            if (arr == null) {
                arr = new JSONArray();
                destJson.put(StringCipher.decrypt(""), arr);
            }
            arr.put(json);
        } catch (JSONException e) {
        }
    }

    public static void init(Context context) {
        // A null context leaves the previous density and window manager unchanged.
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            density = metrics.density;

            windowManager = (WindowManager) context.getSystemService(StringCipher.decrypt(""));
        }
    }

    public static void putScreenSize(JSONObject json) {
        float width = 0;
        float height = 0;

        // Without init both sizes stay 0; otherwise the real display size is converted, e.g.
        // 1080x2340 at density 2.625 gives about 411.4 by 891.4 dp.
        if (windowManager != null) {
            Point p = new Point(0, 0);
            windowManager.getDefaultDisplay().getRealSize(p);
            width = (float) p.x / density;
            height = (float) p.y / density;
        }

        DpSize screenSize = new DpSize(width, height);
        try {
            json.put(StringCipher.decrypt(""), screenSize.width);
            json.put(StringCipher.decrypt(""), screenSize.height);
        } catch (JSONException e) {
        }
    }

    /**
     * Pairs the converted width and height before they are written.
     */
    static final class DpSize {
        final float width;
        final float height;

        DpSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    public static boolean jsonEquals(@NonNull JSONObject srcJson, @Nullable JSONObject destJson) {
        if (srcJson == null && destJson == null) {
            return true;
        }

        if (srcJson == null || destJson == null) {
            return false;
        }

        // 比较数字
        for (String key : compareKeys) {
            if (srcJson.optDouble(key) != destJson.optDouble(key)) {
                return false;
            }
        }

        // A missing string key reads as "", so an absent key and an empty string count as equal.
        if (!srcJson.optString(StringCipher.decrypt(""), "")
                .equals(destJson.optString(StringCipher.decrypt(""), ""))) {
            return false;
        }

        JSONArray srcArray = srcJson.optJSONArray(StringCipher.decrypt(""));
        JSONArray destArray = destJson.optJSONArray(StringCipher.decrypt(""));
        boolean isSame = true;
        // When both arrays are absent the check is skipped; if only one is absent, sameLength
        // returns false.
        if (srcArray != null || destArray != null) {
            if (!sameLength(srcArray, destArray)) {
                isSame = false;
            } else {
                // check entries
                for (int i = 0; i < srcArray.length(); i++) {
                    // Entries are compared as strings through optString, so non-string values are
                    // compared by their string form.
                    if (!srcArray.optString(i, "").equals(destArray.optString(i, ""))) {
                        isSame = false;
                        break;
                    }
                }
            }
        }

        if (!isSame) {
            return false;
        }

        // 递归比较子对象
        srcArray = srcJson.optJSONArray(StringCipher.decrypt(""));
        destArray = destJson.optJSONArray(StringCipher.decrypt(""));
        if (srcArray != null || destArray != null) {
            if (!sameLength(srcArray, destArray)) {
                isSame = false;
            } else {
                // check entries
                for (int i = 0; i < srcArray.length(); i++) {
                    if (jsonEquals(srcArray.optJSONObject(i), destArray.optJSONObject(i)) == false) {
                        isSame = false;
                        break;
                    }
                }
            }
        }

        return isSame;
    }

    /**
     * Two absent arrays match and exactly one absent array does not; e.g. lengths 2 and 2 give
     * true, while 2 and 3 give false.
     */
    private static boolean sameLength(JSONArray a, JSONArray b) {
        if (a == null && b == null) {
            return true;
        }

        return a != null && b != null && a.length() == b.length();
    }

    public static void putText(JSONObject destJson, String text) {
        try {
            destJson.put(StringCipher.decrypt(""), text);
        } catch (JSONException e) {
            DebugLog.logError(StringCipher.decrypt(""), e);
        }
    }
}
