// Stands in for androidx.browser's CustomTabsClient (androidx.browser:browser), which is not served here.
// Only the members the ad SDK calls. Without the library the browser's custom-tabs service is not
// bound (bindCustomTabsService reports false), so the SDK keeps to its other landing routes.
package androidx.browser.customtabs;

import android.content.Context;

public final class CustomTabsClient {

    CustomTabsClient() {
    }

    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection connection) {
        return false;
    }

    public boolean warmup(long flags) {
        return false;
    }

    public CustomTabsSession newSession(CustomTabsCallback callback) {
        return new CustomTabsSession();
    }
}
