/*
 * Turns video-player callbacks into named events on one session's WebViewComponent. Each instance
 * method passes a fixed event name through publish, which runs Validations.checkOpen and then
 * sends the event with no data. The static setVolume works across sessions instead: it snapshots
 * the session list held by ActivityTracker and sends one volumeChange event to each one that
 * qualifies.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Sends a video session's media events (progress, player state, volume). */
public final class ViewConfig {

    @NonNull
    public final AdViewabilityTrackerImpl impl;

    public ViewConfig(@NonNull AdViewabilityTrackerImpl impl) {
        this.impl = impl;
    }

    private void publish(@NonNull String event) {
        Validations.checkOpen(impl);
        impl.component.sendEventWithData(event, null);
    }

    public final void onImpression() {
        publish("impression");
    }

    public final void onClick() {
        publish("click");
    }

    public final void onClose() {
        publish("close");
    }

    public final void onComplete() {
        publish("complete");
    }

    /**
     * The event name sent here is "start", not "play"; onSkip below likewise sends "skipped".
     */
    public final void onPlay() {
        publish("start");
    }

    public final void onPause() {
        publish("pause");
    }

    public final void onResume() {
        publish("resume");
    }

    public final void onMute() {
        publish("mute");
    }

    public final void onSkip() {
        publish("skipped");
    }

    /** The player's volume changed: every started video session hears it. */
    public static void setVolume(float volume) {
        List<AdViewabilityTrackerImpl> started;
        // The list is copied while its lock is held, and the sends run after the lock is released.
        // Sending therefore never holds the lock, and sessions added or removed meanwhile do not
        // disturb the loop.
        synchronized (ActivityTracker.getInstance().requests) {
            started = new ArrayList<>(ActivityTracker.getInstance().requests);
        }
        for (AdViewabilityTrackerImpl tracker : started) {
            // Only unfinished sessions whose component has a ViewConfig attached get the event, so
            // sessions without media events hear nothing.
            if (tracker.finished || tracker.component.config == null) {
                continue;
            }
            JSONObject data = new JSONObject();
            DeviceInfoJson.putObject(data, "mediaPlayerVolume", volume);
            DeviceInfoJson.putObject(data, "deviceVolume", AudioController.getInstance().volume);
            tracker.component.sendEventWithData("volumeChange", data);
        }
    }
}
