/*
 * Returns a dimension in pixels looked up by a resource name, type and package produced by
 * StringCipher.decrypt; when no resource matches, getIdentifier yields 0 and the result stays 0.
 * The value is also logged at error level.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public class StatusBarUtils {

    public static int getStatusBarHeight(Activity activity) {
        getDefaultFlag();
        int resourceId = activity.getResources().getIdentifier(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""));
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e(StringCipher.decrypt(""), "" + statusBarHeight);
        return statusBarHeight;
    }

    private static int getDefaultFlag() {
        return 1;
    }

}
