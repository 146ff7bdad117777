/*
 * Singleton that forwards volume changes to every registered viewability tracker and resets, then
 * plays or pauses, playback as the screen turns on or off. refresh registers it for screen events,
 * starts playback if the screen is already on, and then calls listener.onReady, so listener must
 * be set before refresh.
 */
package unnamed;

import java.util.Collections;

public final class AudioController implements VolumeChangeListener, ScreenStateMonitor.ScreenStateListener {

    public float volume = 0;
    private final Placeholder3 settings;
    private final AudioTimer timer;
    private static AudioController instance;


    public ReadyListener listener;


    /**
     * Created lazily on the first call, with new settings and timer objects.
     */
    public static AudioController getInstance() {
        if (instance == null) {
            instance = new AudioController(new Placeholder3(), new AudioTimer());
        }
        return instance;
    }

    private ActivityTracker players;

    private AudioController(Placeholder3 settings, AudioTimer timer) {
        this.settings = settings;
        this.timer = timer;
    }


    @Override
    public final void onProgress(float volume) {
        // Keeps the latest volume in the public field. The tracker registry is looked up on first
        // use and cached.
        this.volume = volume;
        if (players == null) {
            players = ActivityTracker.getInstance();
        }
        // unmodifiableCollection is a read-only view, not a copy of the trackers.
        for (AdViewabilityTrackerImpl adViewabilityTracker : Collections.unmodifiableCollection(players.trackers)) {
            adViewabilityTracker.viewabilityTracker.onProgress(volume);
        }
    }

    @Override
    public final void onScreenStateChanged(boolean on) {
        // Reset runs before both play and pause on every screen change.
        PlaybackControl.reset();
        if (on) {
            PlaybackControl.play();
        } else {
            PlaybackControl.pause();
        }
    }

    public final void refresh() {
        ScreenStateMonitor.getInstance().listener = this;
        ScreenStateMonitor.getInstance().register();
        if (ScreenStateMonitor.getInstance().isScreenOn()) {
            PlaybackControl.reset();
            PlaybackControl.play();
        }
        // A null listener throws here, after the screen listener has already been registered.
        listener.onReady();
    }
}
