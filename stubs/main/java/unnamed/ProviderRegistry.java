// Stand-in for an outside app-clone / virtual-environment detection library (its checker singleton, here under the
// app's obfuscated name ProviderRegistry), which cannot be had: only the checks ModeDetector calls. Each check
// reports "nothing suspect" (false) and does not call the callback, so ModeDetector reports the normal mode.
package unnamed;

import android.content.Context;

public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    private ProviderRegistry() {
    }

    public static ProviderRegistry getRegistry() {
        return INSTANCE;
    }

    public boolean checkProbeD(Callback2 callback) {
        return false;
    }

    public boolean checkProbeC(Context context, Callback2 callback) {
        return false;
    }

    public boolean checkProbeB(Context context, Callback2 callback) {
        return false;
    }

    public boolean checkPackageProbe(String secret, Callback2 callback) {
        return false;
    }
}
