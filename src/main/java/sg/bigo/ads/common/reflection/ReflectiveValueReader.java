package sg.bigo.ads.common.reflection;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.StringCipher;

public final class ReflectiveValueReader {

    /**
     * Cached value.
     */
    private static String cachedValue = "";

    /**
     * Whether the value may still be looked up; cleared after a failed lookup.
     */
    private static boolean lookupAllowed = true;

    /**
     * Reads the value through reflection once and caches it.
     */
    @NonNull
    public static String getValue(@NonNull Context appContext) {
        if (TextUtils.isEmpty(cachedValue) && lookupAllowed) {
            try {
                Class<?> targetClass = Class.forName(StringCipher.decrypt(""));
                Object instance = targetClass.getMethod(StringCipher.decrypt("")).invoke(null);
                Object value = targetClass.getMethod(StringCipher.decrypt(""), Context.class).invoke(instance, appContext);
                if (value instanceof String) {
                    cachedValue = (String) value;
                }
            } catch (Exception e) {
                lookupAllowed = false;
            }
        }
        return cachedValue;
    }
}
