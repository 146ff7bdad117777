/*
 * Decides which activities the reporting SDK tracks. An activity is eligible when its package is
 * this app's package, and blocked when its class is the launcher activity of this app. The
 * launcher name is resolved once through PackageManager and then cached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Activity filter of the reporting SDK (ServiceLocator.getEventBus()): activities of this app are tracked;
 * the launcher (splash) activity is marked "blocked" so ForegroundTracker reports each cold start there.
 */
public class LauncherActivityResolver implements ActivityFilter {
    private final Context context;
    private String launcherName;

    public LauncherActivityResolver(Context context) {
        this.context = context;
    }

    /**
     * The name is computed lazily on the first call and then reused. If no launcher activity
     * resolves, it stays an empty string, so the lookup is not repeated and isBlocked matches no
     * activity.
     */
    private String getLauncherName() {
        if (launcherName == null) {
            launcherName = "";
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(context.getPackageName());
            PackageManager pm = context.getPackageManager();
            ResolveInfo info = pm == null ? null : pm.resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                launcherName = info.activityInfo.name;
            }
        }
        return launcherName;
    }

    @Override
    public boolean isEligible(Activity activity) {
        // Only activities whose package name equals this app's package name are eligible; a null
        // activity is not.
        return activity != null && context.getPackageName().equals(activity.getPackageName());
    }

    @Override
    public boolean isBlocked(Activity activity) {
        return activity != null && activity.getClass().getName().equals(getLauncherName());
    }
}
