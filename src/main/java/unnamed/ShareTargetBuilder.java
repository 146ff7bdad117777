/*
 * Builds a list of share targets for an activity. validate checks that the activity, a type and
 * the matching payload are set, and buildIntent turns the type into a send intent. build then asks
 * the package manager for activities that can handle it. buildTargets wraps each match in a
 * ShareTargetItem and puts matches from preferred packages first. build returns null on any
 * failure and reports package manager exceptions through the optional error callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareTargetBuilder {

    public static final String TAG = StringCipher.decrypt("");
    /**
     * Order matters: matches for the first package listed here end up first in the result.
     */
    private List<String> preferredPackages;

    private Activity activity;
    private ErrorCallback errorCallback;

    private String text;
    private Uri uri;

    private String type;
    private String packageName;
    private String className;

    private String title;
    private int flags;

    public ShareTargetBuilder(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    private static int verifyNotBuilt() {
        return 1;
    }

    private static int verifyInit() {
        return 1;
    }

    /**
     * One type constant, compared by string, requires non-empty text; every other type requires a
     * non-null uri.
     */
    private boolean validate() {
        verifyInit();
        if (activity == null) {
            LogUtil.logError(TAG, StringCipher.decrypt(""));
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            LogUtil.logError(TAG, StringCipher.decrypt(""));
            return false;
        }
        if (StringCipher.decrypt("").equals(type)) {
            if (TextUtils.isEmpty(text)) {
                LogUtil.logError(TAG, StringCipher.decrypt(""));
                return false;
            }
        } else {
            if (uri == null) {
                LogUtil.logError(TAG, StringCipher.decrypt(""));
                return false;
            }
        }
        return true;
    }

    /**
     * Sets a fixed action and category, and targets an explicit component only when packageName
     * and className are both non-empty. The payload then depends on the type. The text type gets
     * the text extra and a fixed MIME type. Four other type constants get the uri extra,
     * read-grant permission and the type as MIME type. Any other type yields null.
     */
    private Intent buildIntent() {
        verifyNotBuilt();
        Intent intent = new Intent();
        intent.setAction(StringCipher.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringCipher.decrypt(""));
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            intent.setComponent(new ComponentName(packageName, className));
        }
        if (type.equals(StringCipher.decrypt(""))) {
            intent.putExtra(StringCipher.decrypt(""), text);
            intent.setType(StringCipher.decrypt(""));
        } else if (type.equals(StringCipher.decrypt(""))
                || type.equals(StringCipher.decrypt(""))
                || type.equals(StringCipher.decrypt(""))
                || type.equals(StringCipher.decrypt(""))) {
            intent.setAction(StringCipher.decrypt(""));
            intent.addCategory(StringCipher.decrypt(""));
            intent.setType(type);
            intent.putExtra(StringCipher.decrypt(""), uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtil.logDebug(TAG, StringCipher.decrypt("") + uri.toString());
        } else {
            LogUtil.logError(TAG, type + StringCipher.decrypt(""));
            // A null intent makes build log an error and return null.
            intent = null;
        }
        return intent;
    }

    private List<ShareTargetItem> buildTargets(Intent intent, List<ResolveInfo> list) {
        verifyInit();
        // Null when nothing matched or no activity is set. An empty list can still come back if
        // every entry is null or fails to wrap.
        if (list == null || list.size() == 0) return null;
        if (activity == null) {
            return null;
        }
        List<ShareTargetItem> resolveInfoList = new ArrayList<>();
        // Preferred packages are visited in reverse, and each match is inserted at position zero.
        // So preferred [A, B] with matches a1 and b1 gives [a1, b1, ...], followed by the
        // remaining entries in package manager order.
        if (preferredPackages != null && preferredPackages.size() > 0) {
            List<String> tempPackages = new ArrayList<>(preferredPackages);
            List<ResolveInfo> tempAll = new ArrayList<>(list);
            Collections.reverse(tempPackages);
            for (String packageName : tempPackages) {
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                for (ResolveInfo resolveInfo : list) {
                    if (resolveInfo == null) {
                        continue;
                    }
                    if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                        try {
                            // Removal from the copy keeps a preferred entry from appearing again
                            // among the remaining ones.
                            tempAll.remove(resolveInfo);
                            // An item that fails to construct is printed and skipped instead of
                            // aborting the whole list.
                            resolveInfoList.add(0, new ShareTargetItem(activity, flags, intent, resolveInfo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (tempAll.size() > 0) {
                for (ResolveInfo resolveInfo : tempAll) {
                    if (resolveInfo == null) {
                        continue;
                    }
                    try {
                        resolveInfoList.add(new ShareTargetItem(activity, flags, intent, resolveInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            for (ResolveInfo resolveInfo : list) {
                if (resolveInfo == null) {
                    continue;
                }
                try {
                    resolveInfoList.add(new ShareTargetItem(activity, flags, intent, resolveInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resolveInfoList;
    }

    public ShareTargetBuilder setPreferredPackages(List<String> packages) {
        verifyInit();
        this.preferredPackages = packages;
        return this;
    }

    public ShareTargetBuilder setErrorCallback(ErrorCallback errorCallback) {
        verifyNotBuilt();
        this.errorCallback = errorCallback;
        return this;
    }

    public ShareTargetBuilder setText(String text) {
        verifyNotBuilt();
        this.text = text;
        return this;
    }

    public ShareTargetBuilder setUri(Uri uri) {
        verifyNotBuilt();
        this.uri = uri;
        return this;
    }

    public List<ShareTargetItem> build() {
        verifyInit();
        if (!validate()) return null;
        Intent intent = buildIntent();
        if (intent == null) {
            LogUtil.logError(TAG, StringCipher.decrypt(""));
            return null;
        }

        if (title == null) {
            title = "";
        }

        try {
            // MATCH_DEFAULT_ONLY limits results to activities that declare the default category.
            List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return buildTargets(intent, resInfo);
        } catch (Exception e) {
            // Exceptions from the query or from building targets are printed and sent to the
            // callback as their localized message; build then returns null.
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onError(e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Called with the localized message of an exception thrown while querying or building targets.
     */
    public interface ErrorCallback {
        void onError(String error);
    }

}
