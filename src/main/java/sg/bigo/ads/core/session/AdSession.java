/*
 * Wraps one viewability tracker that AdSessionManager creates and forwards ad lifecycle and player
 * events to it. The constructor attaches a new EventListener to the tracker's component and throws
 * if one is already attached. It then runs a setup script in the tracker's WebView, passing a JSON
 * settings payload only when a ViewConfig is present, and marks the tracker ready. trackEvent,
 * trackPlayerEvent and trackData all go through the ViewConfig field, so they do nothing once
 * release has set it to null. Each completed step is reported through logInfo, which appends the
 * tracker's ad type.
 */
package sg.bigo.ads.core.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import sg.bigo.ads.common.logging.Logger;

import unnamed.AdViewabilityTracker;
import unnamed.AdViewabilityTrackerImpl;
import unnamed.DeviceInfoJson;
import unnamed.EventListener;
import unnamed.SessionConfig;
import unnamed.SettingsPayload;
import unnamed.StringCipher;
import unnamed.TrackData;
import unnamed.Validations;
import unnamed.ViewConfig;
import unnamed.WebViewComponent;
import unnamed.WebViewScriptExecutor;

public final class AdSession {

    /**
     * The tracker this session was built on; release calls its start method and logInfo reads its
     * ad type.
     */
    @NonNull
    private final AdViewabilityTracker session;

    /**
     * The listener that the constructor installs on the tracker's component; stop delegates to it,
     * and its impl is the tracker the setup script runs against.
     */
    @NonNull
    private final EventListener wrapper;
    /**
     * Null for web sessions and after release; every track method reads it first and returns
     * silently when it is null.
     */
    public ViewConfig tracker;
    public boolean active;

    AdSession(@NonNull AdViewabilityTracker adViewabilityTracker, @Nullable ViewConfig trackerSession) {
        active = false;
        session = adViewabilityTracker;
        tracker = trackerSession;
        // The cast requires an AdViewabilityTrackerImpl; any other implementation throws
        // ClassCastException out of the constructor.
        AdViewabilityTrackerImpl inner = (AdViewabilityTrackerImpl) adViewabilityTracker;
        Validations.checkNotNull(adViewabilityTracker, StringCipher.decrypt(""));
        // A component holds only one listener, so building a second session on the same tracker
        // throws IllegalStateException.
        if (inner.component.listener != null) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }
        Validations.checkNotFinished(inner);
        EventListener l = new EventListener(inner);
        inner.component.listener = l;
        wrapper = l;
        // With a ViewConfig, which createSession supplies for video, the setup script receives the
        // default SessionConfig serialized as JSON; without one it is invoked with no data.
        if (this.tracker != null) {
            try {
                SessionConfig config = SessionConfig.DEFAULT;
                Validations.checkNotNull(config, StringCipher.decrypt(""));
                SettingsPayload call = new SettingsPayload(config);
                // Both checks must pass before prepare runs; an exception from them or from the
                // script call is caught, so ready is not set and the constructor still returns
                // normally.
                Validations.checkOpen(wrapper.impl);
                Validations.checkReady(wrapper.impl);
                AdViewabilityTrackerImpl impl = wrapper.impl;
                JSONObject json = call.toJson();
                impl.prepare();
                WebViewComponent wc = impl.component;
                WebViewScriptExecutor.getInstance().invoke(wc.getWebView(), StringCipher.decrypt(""), json);
                impl.ready = true;
                logInfo(StringCipher.decrypt(""));
            } catch (Exception e) {
            }
            // Returning here keeps the no-data setup below from running a second time.
            return;
        }
        try {
            Validations.checkOpen(wrapper.impl);
            Validations.checkReady(wrapper.impl);
            AdViewabilityTrackerImpl impl = wrapper.impl;
            impl.prepare();
            WebViewComponent wc = impl.component;
            WebViewScriptExecutor.getInstance().invoke(wc.getWebView(), StringCipher.decrypt(""));
            impl.ready = true;
            logInfo(StringCipher.decrypt(""));
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to the listener and swallows any exception, so the log line is written only when
     * stop succeeds.
     */
    public final void stop() {
        try {
            wrapper.stop();
            logInfo(StringCipher.decrypt(""));
        } catch (Exception e) {
        }
    }

    /**
     * Maps a PlayerEvent code to the matching ViewConfig callback and ignores any value outside 1
     * to 4; for example, 3 calls onClose and then logs. The FOURTH case logs inside its own branch
     * and returns instead of breaking.
     */
    public final void trackEvent(int eventType) {
        ViewConfig tracker = this.tracker;
        if (tracker == null) return;
        String message;
        switch (eventType) {
            case PlayerEvent.FIRST:
                tracker.onImpression();
                message = "";
                break;
            case PlayerEvent.SECOND:
                tracker.onClick();
                message = "";
                break;
            case PlayerEvent.THIRD:
                tracker.onClose();
                message = "";
                break;
            case PlayerEvent.FOURTH:
                tracker.onComplete();
                logInfo(StringCipher.decrypt(""));
                return;
            default:
                return;
        }
        logInfo(StringCipher.decrypt(message));
    }

    /**
     * Unlike the other track methods, this one does not catch failures: a null trackData, or a
     * tracker that fails checkOpen, throws to the caller. The data is wrapped under one key in a
     * JSON object and sent through the tracker's component before logging.
     */
    public final void trackData(TrackData trackData) {
        ViewConfig tracker = this.tracker;
        if (tracker == null) return;
        Validations.checkNotNull(trackData, StringCipher.decrypt(""));
        Validations.checkOpen(tracker.impl);
        JSONObject obj = new JSONObject();
        DeviceInfoJson.putObject(obj, StringCipher.decrypt(""), trackData);
        tracker.impl.component.sendEventWithData(StringCipher.decrypt(""), obj);
        logInfo(new StringBuilder(StringCipher.decrypt("")).append(trackData.toString()).toString());
    }

    /**
     * Calls start on the tracker and drops the ViewConfig, after which the three track methods
     * return without acting; the listener stays attached.
     */
    public final void release() {
        session.start();
        tracker = null;
    }

    /**
     * Follows the same pattern as trackEvent for AdEvent codes: 4 calls onMute, 5 calls onSkip and
     * returns after its own log line, and 0 or 6 does nothing.
     */
    public final void trackPlayerEvent(int eventType) {
        ViewConfig tracker = this.tracker;
        if (tracker == null) return;
        String message;
        switch (eventType) {
            case AdEvent.ONE:
                tracker.onPlay();
                message = "";
                break;
            case AdEvent.TWO:
                tracker.onPause();
                message = "";
                break;
            case AdEvent.THREE:
                tracker.onResume();
                message = "";
                break;
            case AdEvent.FOUR:
                tracker.onMute();
                message = "";
                break;
            case AdEvent.FIVE:
                tracker.onSkip();
                logInfo(StringCipher.decrypt(""));
                return;
            default:
                return;
        }
        logInfo(StringCipher.decrypt(message));
    }

    /**
     * Builds one log line from the action text and the tracker's ad type.
     */
    public final void logInfo(String action) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""),
                new StringBuilder(StringCipher.decrypt(""))
                        .append(action)
                        .append(StringCipher.decrypt(""))
                        .append(session.getAdType())
                        .append(StringCipher.decrypt(""))
                        .toString());
    }

    /**
     * Integer codes accepted by trackPlayerEvent.
     */
    public static final class AdEvent {
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        private static final int[] VALUES = {ONE, TWO, THREE, FOUR, FIVE};

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected AdEvent() {
        }
    }

    /**
     * Codes accepted by trackEvent; they overlap AdEvent's 1 to 4 numerically, so the method a
     * code is passed to decides what it means.
     */
    public static final class PlayerEvent {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        public static final int FOURTH = 4;
        private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};

        public static int[] values() {
            return VALUES.clone();
        }

        protected PlayerEvent() {
        }
    }
}
