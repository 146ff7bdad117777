package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** Registry of the OM sessions: all created ones ({@link #trackers}) and the started ones ({@link #requests}). */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public final Collection<AdViewabilityTrackerImpl> trackers = Collections.synchronizedList(new ArrayList<AdViewabilityTrackerImpl>());
    public final Collection<AdViewabilityTrackerImpl> requests = Collections.synchronizedList(new ArrayList<AdViewabilityTrackerImpl>());

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    final void add(@NonNull AdViewabilityTrackerImpl tracker) {
        trackers.add(tracker);
    }

    /** A session started; the first one turns on screen-state watching and view walking. */
    final void start(@NonNull AdViewabilityTrackerImpl tracker) {
        boolean wasIdle = requests.isEmpty();
        requests.add(tracker);
        if (wasIdle) {
            AudioController audio = AudioController.getInstance();
            if (audio.listener != null) {
                audio.refresh();
            } else {
                PlaybackControl.reset();
                PlaybackControl.play();
            }
        }
    }

    /** A session finished; with none left the view walking stops. */
    final void finish(@NonNull AdViewabilityTrackerImpl tracker) {
        boolean wasActive = !requests.isEmpty();
        trackers.remove(tracker);
        requests.remove(tracker);
        if (wasActive && requests.isEmpty()) {
            PlaybackControl.pause();
        }
    }
}
