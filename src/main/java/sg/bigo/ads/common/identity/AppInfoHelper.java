package sg.bigo.ads.common.identity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.CacheEntry;

/** Reads the ad id with its limit flag: through reflection first, else through the bound service. Off the main thread. */
public final class AppInfoHelper {

    private static final long TIMEOUT_MS = 5000L;

    private AppInfoHelper() {
    }

    @Nullable
    public static CacheEntry getInfo(@NonNull Context context) {
        CacheEntry entry = ReflectAdIdProvider.loadAdInfo(context);
        if (entry == null) {
            entry = AdIdServiceClient.fetchAdInfo(context, TIMEOUT_MS);
        }
        return entry;
    }
}
