/*
 * Finds this app's library modules from its manifest and creates one object for each.
 * getComponents reads the meta-data of the app's own package and picks each key whose value equals
 * META_VALUE. It treats that key as a class name and hands it to loadComponent, which loads the
 * class by reflection and calls its no-argument constructor. Only GlideModule instances are
 * accepted, and every lookup or construction failure becomes an unchecked exception.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class ComponentDiscovery {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * The marker value a meta-data entry must hold for its key to be loaded as a class name.
     */
    private static final String META_VALUE =
            StringDecryptor.decrypt("");

    private final Context context;

    public ComponentDiscovery(Context context) {
        this.context = context;
    }

    private static GlideModule loadComponent(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt(""),
                    e);
        }

        Object result = null;
        try {
            // Uses the declared no-argument constructor, so a class that only has constructors
            // with parameters fails with NoSuchMethodException, and one that can't be reached
            // fails with IllegalAccessException.
            result = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwLoadError(clazz, e);
        } catch (IllegalAccessException e) {
            throwLoadError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwLoadError(clazz, e);
        } catch (InvocationTargetException e) {
            throwLoadError(clazz, e);
        }
        // Rejects a class that was built but does not implement GlideModule; a null result also
        // fails this test.
        if (!(result instanceof GlideModule)) {
            throw new RuntimeException(
                    StringDecryptor.decrypt("") + result);
        }
        return (GlideModule) result;
    }

    /**
     * Returns an empty list when the manifest has no meta-data. Otherwise the list follows the
     * order of the bundle's key set, not the order written in the manifest.
     */
    public List<GlideModule> getComponents() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }

        List<GlideModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData == null) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, StringDecryptor.decrypt(""));
                }
                return modules;
            }

            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, StringDecryptor.decrypt("") + appInfo.metaData);
            }

            for (String key : appInfo.metaData.keySet()) {
                // The comparison is made on META_VALUE, so a missing or non-string meta-data value
                // never matches and never throws here.
                if (META_VALUE.equals(appInfo.metaData.get(key))) {
                    modules.add(loadComponent(key));
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, StringDecryptor.decrypt("") + key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(StringDecryptor.decrypt(""), e);
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecryptor.decrypt(""));
        }
        return modules;
    }

    /**
     * Always throws; the callers' catch blocks therefore never fall through to the instanceof
     * check with a null result.
     */
    private static void throwLoadError(
            Class<?> componentClass,
            Exception cause) {
        throw new RuntimeException(
                StringDecryptor.decrypt("") + componentClass, cause);
    }
}
