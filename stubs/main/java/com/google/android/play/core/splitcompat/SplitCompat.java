// Stands in for Play Core's SplitCompat (com.google.android.play:core), which is not served here.
// Only the member the ad SDK calls. The app ships as one APK without split modules, so there is
// nothing to install and install() reports success.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class SplitCompat {

    private SplitCompat() {
    }

    public static boolean install(Context context) {
        return true;
    }
}
