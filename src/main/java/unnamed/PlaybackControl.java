package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the ad views of the started OM sessions every 200 ms and sends each session's web view the
 * geometry of its ad view when it changed.
 */
public final class PlaybackControl {

    private static final long INTERVAL_MS = 200L;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ViewTraverser traverser = new ViewTraverser();
    private static boolean running;

    private static final Runnable walk = new Runnable() {
        @Override
        public void run() {
            walkOnce();
            if (running) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    private PlaybackControl() {
    }

    public static void play() {
        if (running) {
            return;
        }
        running = true;
        handler.post(walk);
    }

    public static void pause() {
        running = false;
        handler.removeCallbacks(walk);
    }

    /** Forgets what was sent, so the next walk sends every session's state again. */
    public static void reset() {
        List<AdViewabilityTrackerImpl> started;
        synchronized (ActivityTracker.getInstance().requests) {
            started = new ArrayList<>(ActivityTracker.getInstance().requests);
        }
        for (AdViewabilityTrackerImpl tracker : started) {
            tracker.component.lastState = null;
        }
    }

    static void walkOnce() {
        List<AdViewabilityTrackerImpl> started;
        synchronized (ActivityTracker.getInstance().requests) {
            started = new ArrayList<>(ActivityTracker.getInstance().requests);
        }
        for (AdViewabilityTrackerImpl tracker : started) {
            View adView = tracker.getAdView();
            WebView webView = tracker.component.getWebView();
            if (adView == null || webView == null) {
                continue;
            }
            JSONObject state = traverser.toJson(adView);
            if (DeviceInfoJson.jsonEquals(state, tracker.component.lastState)) {
                continue;
            }
            tracker.component.lastState = state;
            WebViewScriptExecutor.getInstance().invokeWithString(webView, state.toString());
        }
    }
}
