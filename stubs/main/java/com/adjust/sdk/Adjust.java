// Stand-in for the Adjust attribution SDK (com.adjust.sdk.Adjust), which cannot be had here: only the calls the app makes.
// It starts nothing, reports no attribution and has no ad id.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static String getAdid() {
        return null;
    }
}
