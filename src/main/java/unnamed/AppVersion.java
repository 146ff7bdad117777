/*
 * Static helpers ask the PackageManager whether this app has been updated since install, what
 * version code a package has, and what its label is. Each one catches lookup failures and returns
 * a fallback (true, -1 or null) instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
    public static boolean isAppUpdated(Context context) {
        checkSetup();
        return isUpdated(context, (PackageInfo) null);
    }

    public static int getVersionCode(Context context, String packageName) {
        checkSetup();
        // Null input returns the same -1 as a failed lookup, so callers can't tell the two cases
        // apart.
        if (context == null || packageName == null) {
            return -1;
        }
        int mVersionCode = -1;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 1024);
            mVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
        return mVersionCode;
    }

    public static boolean isUpdated(Context ctx, PackageInfo packageInfo) {
        checkSetup();
        if (packageInfo == null) {
            try {
                // Flags 0 still fill in the install and update times that are compared below.
                packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed lookup counts as updated.
        if (packageInfo == null) {
            return true;
        }
        // A fresh install has equal times and gives false. An update raises lastUpdateTime and
        // gives true.
        return packageInfo.lastUpdateTime > packageInfo.firstInstallTime;
    }

    public static String getAppLabel(Context context, String packageName) {
        checkInit();
        String appLabel = null;
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                appLabel = pm.getApplicationLabel(info).toString();
            }
        } catch (Exception ignored) {
        }
        return appLabel;
    }

    private static int checkSetup() {
        return 1;
    }

    private static int checkInit() {
        return 1;
    }
}
