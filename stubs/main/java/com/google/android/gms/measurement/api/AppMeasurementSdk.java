// Stand-in for Google Play services measurement (com.google.android.gms.measurement.api.AppMeasurementSdk), which
// cannot be had here: only the calls the app makes. It collects and sends nothing, so the switch has nothing to turn.
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    public AppMeasurementSdk() {
    }

    /** Turns measurement collection on or off (obfuscated name of the SDK's setMeasurementEnabled). */
    public void zza(boolean enabled) {
    }
}
