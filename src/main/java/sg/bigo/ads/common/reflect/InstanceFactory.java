/*
 * Creates an instance of a class named at run time through its no-argument constructor, even a
 * private one. It logs a warning and returns null when the class is missing, is not a subtype of
 * superClass, or cannot be constructed.
 */
package sg.bigo.ads.common.reflect;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class InstanceFactory {
    @Nullable
    public static <T> T createInstance(String className, Class<T> superClass) {
        try {
            Constructor<? extends T> cst = Class.forName(className).asSubclass(superClass).getDeclaredConstructor(null);
            cst.setAccessible(true);
            return (T) cst.newInstance(new Object[0]);
        } catch (Exception e) {
            Logger.logPrint(0, 5, StringCipher.decrypt(""), StringCipher.decrypt("").concat(String.valueOf(className)));
            return null;
        }
    }
}
