/*
 * Package and device queries through PackageManager and Context: install checks, install and
 * update times, installer name, app version, a clipboard copy and the default time-zone name.
 * initPackageFilter and hasPermission share static state. When the cached permission check fails,
 * a ManifestParser is stored, and later checkPackageInstalled calls consult it before asking
 * PackageManager. Most lookups swallow exceptions and return 0, -1, null or an empty string.
 */
package sg.bigo.ads.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sg.bigo.ads.common.manifest.ManifestParser;

import unnamed.StringCipher;

public final class PackageUtils {

    /**
     * Assigned by initPackageFilter when the permission check fails. While it is null,
     * checkPackageInstalled goes straight to getPackageInfo.
     */
    private static ManifestParser packageFilter;
    /**
     * Three-state cache for hasPermission: 0 unchecked, 1 granted, -1 denied.
     */
    private static byte permissionState;

    /**
     * Any failure, such as a null service or a failed cast, gives false instead of an exception.
     */
    public static boolean copyToClipboard(Context context, String str) {
        try {
            ((ClipboardManager) context.getSystemService(StringCipher.decrypt("")))
                .setPrimaryClip(ClipData.newPlainText(StringCipher.decrypt(""), str));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Returns 1 if installed, -1 if not installed or not queryable, 0 on lookup failure.
    public static int checkPackageInstalled(Context context, String str) {
        if (context == null || str == null) {
            return -1;
        }
        // With no filter, or when the filter's intentActions contains the package, control skips
        // ahead to the direct getPackageInfo lookup.
        ManifestParser manifestParser = packageFilter;
        if (manifestParser != null && !manifestParser.intentActions.contains(str)) {
            // Otherwise the filter's packageNames must contain the fixed entry, or the result is
            // -1 without any PackageManager call.
            if (!packageFilter.packageNames.contains(StringCipher.decrypt(""))) {
                return -1;
            }
            // Scans activities that answer a fixed intent action and returns 1 when one belongs to
            // the package, comparing names case-insensitively. With no match, control falls
            // through to getPackageInfo.
            List<ResolveInfo> intentCmpActivity = context.getPackageManager().queryIntentActivities(new Intent(StringCipher.decrypt("")), 0);
            if (intentCmpActivity != null) {
                for (ResolveInfo resolveInfo : intentCmpActivity) {
                    if (str.equalsIgnoreCase(resolveInfo.activityInfo.packageName)) {
                        return 1;
                    }
                }
            }
        }
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which lands in
            // the catch and returns 0.
            return context.getPackageManager().getPackageInfo(str, 256) != null ? 1 : -1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    public static PackageInfo getPackageInfo2(Context context, String str) {
        try {
            return context.getPackageManager().getPackageInfo(str, 128);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 is returned for an empty name and for an unknown package. Any other value is milliseconds
     * since the epoch.
     */
    public static long getFirstInstallTime(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(str, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getLastUpdateTime(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(str, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * API 30 and above read the installer from getInstallSourceInfo, and older releases use
     * getInstallerPackageName. A null context, an empty name, an exception or a null result all
     * give an empty string.
     */
    public static String getInstallerPackageName2(Context context, String str) {
        String str2 = "";
        if (context != null && !TextUtils.isEmpty(str)) {
            String str3 = str2;
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    str3 = context.getPackageManager()
                        .getInstallSourceInfo(str)
                        .getInstallingPackageName();
                } else {
                    str3 = context.getPackageManager()
                        .getInstallerPackageName(str);
                }
            } catch (Exception e) {
            }

            if (str3 == null) {
                str3 = str2;
            }

            str2 = str3;
        }

        return str2;
    }

    /**
     * The filter only affects checkPackageInstalled calls made after this one. The first call here
     * also fixes the cached permission state for good.
     */
    public static void initPackageFilter(Context context, String str) {
        if (!hasPermission(context, str)) {
            packageFilter = new ManifestParser(context);
        }
    }

    // The result of the first check is cached for all later calls.
    public static boolean hasPermission(Context context, String str) {
        // Below API 30 the permission counts as granted without a check. From API 30, an empty
        // name or any result other than PERMISSION_GRANTED (0) marks it denied.
        if (permissionState == 0) {
            if (Build.VERSION.SDK_INT >= 30 && (StringUtils.isEmpty(str) || context.checkSelfPermission(str) != 0)) {
                permissionState = -1;
            } else {
                permissionState = 1;
            }
        }
        return permissionState == 1;
    }

    /**
     * Unlike hasPermission, this checks the given permission for the current process and uid on
     * every call, with no caching.
     */
    public static boolean isPermissionGranted(Context context, String str) {
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
    }

    /**
     * Synchronized on the class, so it shares a lock with getVersionCode. An empty name or a
     * failed lookup gives an empty string.
     */
    public static synchronized String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                return packageInfo.versionName;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0 when the app's own package info cannot be read.
     */
    public static synchronized int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the English name of the default zone's standard time (daylight false) in style 0,
     * which is TimeZone.SHORT. An AssertionError from the lookup gives an empty string.
     */
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, 0, Locale.ENGLISH);
        } catch (AssertionError assertionError) {
            return "";
        }
    }
}
