package sg.bigo.ads.common.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.CacheEntry;

/** Reads the ad id with its limit flag: through AdIdProvider first, else through the bound service. Off the main thread. */
public final class DeviceInfoHelper {

    private static final long TIMEOUT_MS = 5000L;

    private DeviceInfoHelper() {
    }

    @Nullable
    public static CacheEntry getInfo(@NonNull Context context) {
        try {
            CacheEntry entry = AdIdProvider.fetch(context, TIMEOUT_MS);
            if (entry != null) {
                return entry;
            }
        } catch (AdIdException ignored) {
            // fall back to the service below
        }
        try {
            return AdIdServiceBinder.fetchFromService(context, TIMEOUT_MS);
        } catch (AdIdException e) {
            return null;
        }
    }
}
