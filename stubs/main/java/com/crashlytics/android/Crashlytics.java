// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which cannot be had here.
// Only the call the app makes (CrashHandler) is here; the exception is written to the log instead of a crash server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
