/*
 * Tracks one measurement session from creation to stop. The constructor wraps the config's web
 * view for the WEB type, otherwise a ScriptWebView running the script with the verification
 * params, and registers the session with the ActivityTracker singleton. start marks the session
 * started and active and adds it to the started set, where the first session wakes the shared
 * watchers. It then pushes the current volume and the request to the component. stop is final: it
 * drops the ad view and obstructions, removes the session from the registry and clears the
 * component's view. After stop, registerView, unregisterView and stop itself return at once.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One OM measurement session: the ad view, the views over it, and its web view component. */
public final class AdViewabilityTrackerImpl extends AdViewabilityTracker {

    @NonNull
    public final CachePolicy policy;
    @NonNull
    public final AdConfig2 config;
    @NonNull
    public final String key;
    @NonNull
    public final WebViewComponent component;
    /** The component that gets the device volume (the session's web view component). */
    @NonNull
    public final WebViewComponent viewabilityTracker;
    private WeakReference<View> adView = new WeakReference<>(null);
    private final List<ViewWrapper> obstructions = new ArrayList<>();
    public boolean started;
    public boolean active;
    public boolean finished;
    /** The loaded/impression event was sent. */
    public boolean ready;

    AdViewabilityTrackerImpl(@NonNull CachePolicy policy, @NonNull AdConfig2 config) {
        this.policy = policy;
        this.config = config;
        // Random per session; getAdType returns this key.
        this.key = UUID.randomUUID().toString();
        if (config.type == DisplayType.WEB) {
            this.component = new WebViewComponent(config.webView);
        } else {
            this.component = new ScriptWebView(config.getParams(), config.script);
        }
        this.viewabilityTracker = this.component;
        this.component.onReady();
        ActivityTracker.getInstance().add(this);
    }

    /** Whether this session's impression is reported by the app (not by the web content). */
    public final boolean isReady() {
        return policy.policy == FallbackPolicy.REQUIRED;
    }

    /** Checks that the loaded event was not sent yet. */
    public final void prepare() {
        if (ready) {
            throw new IllegalStateException("Loaded event can only be sent once");
        }
    }

    @Nullable
    final View getAdView() {
        return adView.get();
    }

    @Override
    public final void registerView(View view) {
        if (finished) {
            return;
        }
        Validations.checkNotNull(view, "AdView is null");
        // Registering the same view again keeps the component's last state. A different view
        // resets lastState to null, so no state from the previous view carries over.
        if (adView.get() == view) {
            return;
        }
        adView = new WeakReference<>(view);
        component.lastState = null;
    }

    @Override
    public final void unregisterView(View view) {
        if (finished || view == null) {
            return;
        }
        if (adView.get() == view) {
            adView.clear();
        }
        // Walks backwards so that removing an entry does not shift the indices still to visit.
        // Every obstruction wrapping the view is removed, not just the first.
        for (int i = obstructions.size() - 1; i >= 0; i--) {
            if (obstructions.get(i).get() == view) {
                obstructions.remove(i);
            }
        }
    }

    @Override
    public final void start() {
        // started is never reset, so start runs at most once per session, even after stop.
        if (started) {
            return;
        }
        started = true;
        active = true;
        ActivityTracker.getInstance().start(this);
        component.onProgress(AudioController.getInstance().volume);
        component.dispatchRequest(this, config);
    }

    @Override
    public final void stop() {
        if (finished) {
            return;
        }
        adView.clear();
        obstructions.clear();
        finished = true;
        ActivityTracker.getInstance().finish(this);
        component.clearView();
    }

    @Override
    public final String getAdType() {
        return key;
    }
}
