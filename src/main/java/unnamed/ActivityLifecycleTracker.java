package unnamed;

import android.app.Activity;

/**
 * Passes activity changes to the Reporter's lifecycle dispatcher: the page timers (ActivityTimer) follow
 * the resumed activity, and the timed events (TimedEvent) hear when the first activity starts and the last one stops.
 */
class ActivityLifecycleTracker extends ActivityLifecycleCollector {
    private int startedCount = 0;

    ActivityLifecycleTracker(Reporter reporter, BackgroundHandler handler) {
        super(reporter, handler);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            reporter.getDelegate().dispatchResume();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (shouldTrack(activity)) {
            reporter.getDelegate().dispatchCreate(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        reporter.getDelegate().dispatchDestroy(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            reporter.getDelegate().dispatchPause();
        }
    }
}
