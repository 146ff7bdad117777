// Stand-in for Google Play services measurement (com.google.android.gms.measurement.api.AppMeasurementSdk), which
// cannot be had here: only the calls the app makes. It keeps the collection switch and sends nothing.
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    private volatile boolean measurementEnabled = true;

    public AppMeasurementSdk() {
    }

    /** Turns measurement collection on or off (obfuscated name of the SDK's setMeasurementEnabled). */
    public void zza(boolean enabled) {
        measurementEnabled = enabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}
