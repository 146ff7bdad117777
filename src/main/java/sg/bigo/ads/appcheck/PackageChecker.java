/*
 * Decides whether one particular app package is installed in a supported version and keeps the
 * answer for the rest of the process. inspect first records which package resolves a fixed intent.
 * It then looks up the target package's PackageInfo, takes the version name up to a separator,
 * parses that prefix as a major number and accepts it when it is at least 45. Every failure
 * becomes an unsupported result with a message. The first result, supported or not, goes into a
 * static cache that is never cleared, so later calls skip PackageManager entirely.
 */
package sg.bigo.ads.appcheck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringCipher;

/**
 * Package checker
 */
public final class PackageChecker {
    /**
     * Assigned only when the looked-up package matches the expected name, so
     * CheckResult.packageName is null when the package is missing or mismatched.
     */
    private static String targetPackage;

    private static CheckResult cache;

    @NonNull
    public static CheckResult inspect(Context context) {
        CheckResult result = cache;
        if (result != null) {
            return result;
        }
        final ResolveInfo resolved = context.getPackageManager().resolveActivity(
                new Intent(StringCipher.decrypt(""), Uri.parse(StringCipher.decrypt(""))), 0);
        // Null when no activity handles the intent; kept for diagnostics only and never affects
        // supported.
        final String resolvedPackage = resolved != null ? resolved.activityInfo.packageName : null;
        String msg;
        boolean supported;
        String versionName = null;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(StringCipher.decrypt(""), 0);
            // The returned package name must match exactly, otherwise the result is unsupported
            // with a fixed message.
            if (info != null && StringCipher.decrypt("").equals(info.packageName)) {
                targetPackage = StringCipher.decrypt("");
                versionName = info.versionName;
                String version = null;
                if(!TextUtils.isEmpty(versionName)) {
                    // Only the text before the first separator counts as the major version; a name
                    // lacking the separator or starting with it gives an empty version and is
                    // unsupported.
                    final int pos = versionName.indexOf(StringCipher.decrypt(""));
                    if (pos >= 0) {
                        version = versionName.substring(0, pos);
                    }
                }
                if (TextUtils.isEmpty(version)) {
                    supported = false;
                    msg = StringCipher.decrypt("") + versionName;
                } else {
                    // A non-numeric prefix makes parseInt throw, and the general catch turns that
                    // into an unsupported result. Example: a prefix of 44 is rejected and 45 is
                    // accepted.
                    final int major = Integer.parseInt(version);
                    // Only major versions from 45 on are supported
                    if (major >= 45) {
                        supported = true;
                        msg = null;
                    } else {
                        supported = false;
                        msg = StringCipher.decrypt("") + versionName;
                    }
                }
            } else {
                supported = false;
                msg = StringCipher.decrypt("");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not installed: the exception text becomes the message and versionName stays
            // null.
            supported = false;
            msg = e.toString();
        } catch (Exception e) {
            supported = false;
            msg = e.toString();
        }
        // Failures are cached as well, so a package installed or updated later is not noticed
        // until the process restarts.
        result = new CheckResult(supported, targetPackage, versionName, resolvedPackage, msg);
        cache = result;
        return result;
    }

    /**
     * Result of checking install package
     */
    public static final class CheckResult {
        /**
         * Whether the installed version is supported
         */
        public final boolean supported;
        /**
         * Name of install pkg
         */
        @Nullable
        public final String packageName;
        /**
         * Version of install pkg
         */
        @Nullable
        public final String versionName;
        /**
         * Package of the activity resolved for the intent
         */
        @Nullable
        public final String activityPackage;
        /**
         * Reason of check, used to troubleshoot problems
         */
        @Nullable
        public final String errorMessage;

        /**
         * errorMessage is null only on the supported path, and activityPackage is filled
         * independently of the other fields.
         */
        public CheckResult(boolean supported, @Nullable String packageName, @Nullable String versionName, @Nullable String activityPackage, @Nullable String errorMessage) {
            this.supported = supported;
            this.packageName = packageName;
            this.versionName = versionName;
            this.activityPackage = activityPackage;
            this.errorMessage = errorMessage;
        }

    }

}
