/*
 * Tracks ad playback progress against display-time limits read from JSON, and turns the played
 * time into the visibility percentage the ad must keep. The limits are fixed at construction.
 * Callers set the played time and the finished flag and read them back later, and
 * getVisibilityPercent works from whatever played time was set last.
 */
package sg.bigo.ads.controller.config2;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdInfo;

import unnamed.StringCipher;

public final class AdProgressInfo implements AdInfo.Progress {

    private final boolean enabled;
    private final int visibilityPercent;
    private final long minDisplayMs;
    private final long maxDisplayMs;

    private long playedMs;
    private boolean finished = false;

    public AdProgressInfo(@NonNull JSONObject json) {
        // Only the value 1 turns the feature on; a missing key or any other number leaves it off.
        enabled = json.optInt(StringCipher.decrypt(""), 0) == 1;
        visibilityPercent = json.optInt(StringCipher.decrypt(""), 50);
        // Both limits arrive in seconds and are stored in milliseconds, so the defaults become
        // 6000 and 15000.
        minDisplayMs = json.optLong(StringCipher.decrypt(""), 6) * 1_000;
        maxDisplayMs = json.optLong(StringCipher.decrypt(""), 15) * 1_000;
    }

    @Override
    public final long getPlayedTime() {
        return playedMs;
    }

    @Override
    public final void setPlayedTime(long playProgressMillis) {
        playedMs = playProgressMillis;
    }

    @Override
    public final void setFinished(boolean isCompleted) {
        finished = isCompleted;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    @IntRange(from = 1, to = 100)
    public final int getVisibilityPercent() {
        // Past the minimum time the percentage shrinks as playback grows beyond the maximum
        if (enabled && playedMs > minDisplayMs) {
            if (playedMs <= maxDisplayMs) {
                return visibilityPercent;
            }
            // Between the maximum and 1.5 times it, the percentage falls in proportion. With
            // defaults 50 and 15000, 20000 ms played gives 50 * 15000 / 20000 = 37, and the long
            // product cannot overflow int.
            if (playedMs < maxDisplayMs * 3 / 2) {
                return (int) (visibilityPercent * maxDisplayMs / playedMs);
            }
            // From 1.5 times the maximum it stays at two thirds, 50 * 2 / 3 = 33, which matches
            // the formula at 22500 ms.
            return visibilityPercent * 2 / 3;
        }
        // When the feature is off, or the minimum time has not yet passed, full visibility is
        // required.
        return 100;
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }
}
