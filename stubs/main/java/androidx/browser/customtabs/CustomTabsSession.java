// Stands in for androidx.browser's CustomTabsSession (androidx.browser:browser), which is not served here.
// Without the library no browser session is ever opened, so nothing can be preloaded.
package androidx.browser.customtabs;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public final class CustomTabsSession {

    CustomTabsSession() {
    }

    public boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        return false;
    }
}
