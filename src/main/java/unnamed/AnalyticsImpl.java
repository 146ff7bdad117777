/*
 * Lazily creates one process-wide analytics object that wraps an AppMeasurementSdk handle, using
 * double-checked locking on the class so concurrent getInstance callers share a single instance.
 * When the init parameters require consent, it registers an observer for SdkFlags events that
 * pushes the enabled flag into the stored measurement object. It also seeds the startup bundle
 * with the current consent value. The static instance is assigned before getInstance returns, and
 * the observer dereferences it through a not-null check.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsImpl implements AnalyticsApi {

    /**
     * volatile so the unsynchronized first null check in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile AnalyticsApi instance;

    AnalyticsImpl(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.checkNotNull(appMeasurementSdk);
        measurement = appMeasurementSdk;
        cache = new ConcurrentHashMap<>();
    }

    @VisibleForTesting
    final Map<String, Object> cache;
    @VisibleForTesting
    final AppMeasurementSdk measurement;


    @RequiresPermission(allOf = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK})
    @NonNull
    @KeepForSdk
    public static AnalyticsApi getInstance(
            @NonNull InitParams params,
            @NonNull Context context,
            @NonNull AsyncObserver eventHandler) {
        // Null arguments are rejected before the lock is taken, and the context must also yield a
        // non-null application context.
        Preconditions.checkNotNull(params);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsImpl.class) {
                // The second check inside the lock keeps two racing threads from both building a
                // measurement SDK and overwriting each other's instance.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (params.isConsentRequired()) {
                        // Runnable::run delivers each event on the posting thread. The handler
                        // locks the class, so it waits while getInstance is still constructing,
                        // and it throws if instance is still null.
                        eventHandler.observe(
                                SdkFlags.class,
                                Runnable::run,
                                event -> {
                                    boolean enabled = event.get().enabled;
                                    synchronized (AnalyticsImpl.class) {
                                        ((AnalyticsImpl) Preconditions.checkNotNull(instance))
                                                .measurement.zza(enabled);
                                    }
                                });
                        bundle.putBoolean(StringCipher.decrypt(""), params.isConsentGranted());
                    }
                    // The bundle is empty unless consent is required, in which case it carries
                    // exactly one boolean entry.
                    AppMeasurementSdk measurement = zzee.zzg(context, null, null, null, bundle).zzd();
                    instance = new AnalyticsImpl(measurement);
                }
            }
        }
        return instance;
    }

}
