package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Base of the reporting SDK's activity trackers (ActivityLifecycleRelay): holds the Reporter and the
 * background handler; every callback does nothing unless a tracker overrides it.
 */
abstract class ActivityLifecycleCollector implements Application.ActivityLifecycleCallbacks {
    protected final Reporter reporter;
    protected final BackgroundHandler handler;

    ActivityLifecycleCollector(Reporter reporter, BackgroundHandler handler) {
        this.reporter = reporter;
        this.handler = handler;
    }

    /** Whether the activity counts for this tracker: a live activity while the SDK is enabled. */
    boolean shouldTrack(Activity activity) {
        return activity != null && !activity.isFinishing() && reporter.isEnabled();
    }

    /** Called by the handler when the app has stayed in the background (see BackgroundHandler.schedule). */
    public void onSessionEnd() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
