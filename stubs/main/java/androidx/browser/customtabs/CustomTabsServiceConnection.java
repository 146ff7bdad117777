// Stands in for androidx.browser's CustomTabsServiceConnection (androidx.browser:browser), which is not served here.
package androidx.browser.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Unlike the library, this ignores the binder, so the client it hands on is tied to no
        // service.
        onCustomTabsServiceConnected(name, new CustomTabsClient());
    }
}
