// Stands in for androidx.browser's CustomTabsCallback (androidx.browser:browser), which is not served here.
// Only the member the ad SDK overrides: navigation events of a custom tab.
package androidx.browser.customtabs;

import android.os.Bundle;

public class CustomTabsCallback {

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }
}
