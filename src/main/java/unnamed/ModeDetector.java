/*
 * Classifies the runtime as mode 1, 2 or 3 by asking a registry for four probe checks in a fixed
 * order, and logs an event when the mode changes. detectMode stops at the first check that passes.
 * Any of the first three checks gives 2, the package probe gives 3, and if none passes the result
 * is 1. The static currentMode is shared by every caller and lets reportMode skip events for a
 * mode that has not changed.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ModeDetector {
    /**
     * Callback handed to the registry with the first check; when it finishes it only writes a
     * debug log line.
     */
    public static class ProbeTaskD implements Callback2 {
        @Override
        public void onFinished() {
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public static class ProbeTaskC implements Callback2 {
        @Override
        public void onFinished() {
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public static class ProbeTaskB implements Callback2 {
        @Override
        public void onFinished() {
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public static class ProbeTaskA implements Callback2 {
        @Override
        public void onFinished() {
            Log.d(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public final static String TAG = StringCipher.decrypt("");
    /**
     * Starts at 1, so a first detection of 1 never logs an event.
     */
    public static int currentMode = 1;

    // Logs an event only when the mode changes.
    public static void reportMode(Context context, int mode, String desc) {
        // Example: with currentMode 1 and mode 2, one event is logged and 2 is stored; a second
        // call with 2 logs nothing.
        if (currentMode != mode) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(StringCipher.decrypt(""), mode);
            data.put(StringCipher.decrypt(""), desc);
            EventLogger.logEvent(context, StringCipher.decrypt(""), data);
            currentMode = mode;
        }
    }

    public static int detectMode(Context context) {
        if (ProviderRegistry.getRegistry().checkProbeD(new ProbeTaskD())) {
            reportMode(context, 2, StringCipher.decrypt(""));
            return 2;
        }

        if (ProviderRegistry.getRegistry().checkProbeC(context, new ProbeTaskC())) {
            reportMode(context, 2, StringCipher.decrypt(""));
            return 2;
        }

        if (ProviderRegistry.getRegistry().checkProbeB(context, new ProbeTaskB())) {
            reportMode(context, 2, StringCipher.decrypt(""));
            return 2;
        }

        // Reached only after the three checks above fail; the probe string is a fixed prefix
        // followed by this context's package name.
        if (ProviderRegistry.getRegistry().checkPackageProbe(StringCipher.decrypt("") + context.getPackageName(), new ProbeTaskA())) {
            reportMode(context, 3, StringCipher.decrypt(""));
            return 3;
        }
        // Set directly rather than through reportMode, so a return to 1 writes no event, while a
        // later 2 or 3 will be logged again.
        currentMode = 1;
        return 1;
    }

}
