package sg.bigo.ads.common.identity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sg.bigo.ads.common.CacheEntry;

import unnamed.StringCipher;

final class ReflectAdIdProvider {

    /**
     * Loads an id and its flag through reflection.
     *
     * @param context Context passed to the reflected call.
     * @return The loaded entry, or null on failure.
     */
    @Nullable
    public static CacheEntry loadAdInfo(@NonNull Context context) {
        try {
            Object adInfo = Class.forName(StringCipher.decode("")).getMethod(StringCipher.decode(""), Context.class).invoke(null, context);
            Boolean isLimitTracking = (Boolean) adInfo.getClass().getMethod(StringCipher.decode("")).invoke(adInfo);
            String adId = (String) adInfo.getClass().getMethod(StringCipher.decode("")).invoke(adInfo);
            if (adId != null && isLimitTracking != null) {
                return new CacheEntry(adId, isLimitTracking);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
