/*
 * Holds two counts and two millisecond values, each read from the given JSON object, with 0 when
 * absent. AdItem2 builds one from the whole ad JSON rather than from a nested object, so these
 * keys sit beside the ad's other top-level fields. The getters return the values unchanged.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.MediaAd;

import unnamed.StringCipher;

/**
 * Timeout configuration with interval and loop values.
 */
public final class TimeoutConfig implements MediaAd.Timeout {

    private final int intervalCount;
    private final long intervalMs;
    private final int loopCount;
    private final long loopMs;

    public TimeoutConfig(@NonNull JSONObject jsonObject) {
        this.intervalCount = jsonObject.optInt(StringCipher.decrypt(""), 0);
        this.intervalMs = jsonObject.optLong(StringCipher.decrypt(""), 0L);
        this.loopCount = jsonObject.optInt(StringCipher.decrypt(""), 0);
        this.loopMs = jsonObject.optLong(StringCipher.decrypt(""), 0L);
    }

    @Override
    public final int getIntervalCount() {
        return intervalCount;
    }

    @Override
    public final long getIntervalMs() {
        return intervalMs;
    }

    @Override
    public final int getLoopCount() {
        return loopCount;
    }

    @Override
    public final long getLoopMs() {
        return loopMs;
    }
}
