/*
 * Describes one activity that can receive a share intent: its package and class name, icon and
 * label. It can start exactly that activity with the stored intent from the given Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareTargetItem {

    private final static String TAG = StringCipher.decrypt("");

    private Intent intent;

    private int requestCode;

    private Activity activity;

    private ResolveInfo resolveInfo;

    private Drawable icon;

    private String label;

    private String packageName;

    private String activityName;

    private Boolean checked = false;

    /**
     * The icon and label are loaded from the package manager once here, so the getters return
     * values from construction time.
     */
    public ShareTargetItem(final Activity activity, final int requestCode, Intent intent, final ResolveInfo resolveInfo) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.intent = intent;
        this.resolveInfo = resolveInfo;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        this.packageName = activityInfo.packageName;
        this.activityName = activityInfo.name;
        this.icon = resolveInfo.loadIcon(activity.getPackageManager());
        this.label = resolveInfo.loadLabel(activity.getPackageManager()).toString();
    }

    public String getLabel() {
        checkLabel();
        return label;
    }

    public String getPackageName() {
        checkState();
        return packageName;
    }

    public Boolean isChecked() {
        checkState();
        return this.checked;
    }

    public Drawable getIcon() {
        checkIntent();
        return this.icon;
    }

    /**
     * Returns true only when the target resolved and started without an exception.
     */
    public boolean launch() {
        checkIntent();
        if (intent == null) {
            return false;
        }
        // Makes the intent explicit so that only this activity handles it. This changes the intent
        // object that was passed to the constructor.
        intent.setComponent(new ComponentName(packageName, activityName));
        // A null result means nothing can handle the explicit intent, and launch returns false
        // without starting anything.
        ComponentName name = intent.resolveActivity(activity.getPackageManager());
        if (name != null) {
            try {
                // A requestCode of -1 means no result is expected, so a plain start is used.
                if (requestCode != -1) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                // Start failures are logged with their message and reported as false instead of
                // being thrown.
                LogUtil.logError(TAG, e.getMessage());
                return false;
            }
        }
        return false;
    }

    private static int checkState() {
        return 1;
    }

    private static int checkLabel() {
        return 1;
    }

    private static int checkIntent() {
        return 1;
    }
}
