// Stand-in for Google Play services measurement internals (com.google.android.gms.internal.measurement.zzee, the
// measurement client), which cannot be had here: only the calls the app makes. One client per process.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzee {
    private static volatile zzee instance;
    private final AppMeasurementSdk sdk = new AppMeasurementSdk();

    private zzee() {
    }

    /** The process's measurement client (context, origin, app id, custom app id, options). */
    public static zzee zzg(Context context, String origin, String appId, String customAppId, Bundle options) {
        if (instance == null) {
            synchronized (zzee.class) {
                if (instance == null) {
                    instance = new zzee();
                }
            }
        }
        return instance;
    }

    /** The client's AppMeasurementSdk. */
    public AppMeasurementSdk zzd() {
        return sdk;
    }
}
