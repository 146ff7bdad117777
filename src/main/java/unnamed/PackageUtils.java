/*
 * Static helpers that ask PackageManager about a package by name: its display label, whether it is
 * installed, and its version code and version name. None of them lets an exception escape. On bad
 * input or a failed lookup they return null, false, -1 or "" instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {
    /**
     * Returns null for a null name, for an unknown package, or for any exception, including one
     * from a null context, since the lookup happens inside the try.
     */
    public static String getAppLabel(Context context, String packageName) {
    	ensureReady();
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager findPackageManager = context.getPackageManager();
            ApplicationInfo appInfo = findPackageManager.getApplicationInfo(packageName, 0);
            if (appInfo == null) {
                return null;
            }
            return findPackageManager.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
    	ensureLoaded();
        // Null and empty package names both give false without a lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters here; the PackageInfo is discarded, and
            // NameNotFoundException turns the result into false.
            context.getPackageManager().getPackageInfo(packageName, 1024);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static int ensureLoaded() {
		return 1;
	}

	public static int getVersionCode(Context context, String packageName) {
    	ensureLoaded();
        // Stays -1 when context or name is null or when the lookup throws. Only
        // NameNotFoundException is logged; other exceptions are dropped silently.
        int versionCode = -1;
        if (!(context == null || packageName == null)) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 1024).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
            }
        }
        return versionCode;
    }

    private static int ensureReady() {
		return 1;
	}

	public static String getVersionName(Context context, String packageName) {
    	ensureReady();
        String versionName = "";
        if (!(context == null || packageName == null)) {
            try {
                // PackageInfo.versionName can itself be null, so the result may be null even
                // though the fallback is "".
                versionName = context.getPackageManager().getPackageInfo(packageName, 1024).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
            }
        }
        return versionName;
    }
}
