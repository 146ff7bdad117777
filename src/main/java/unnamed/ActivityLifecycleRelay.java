/*
 * Relays every Android activity lifecycle callback to two trackers, an ActivityLifecycleTracker
 * and a ForegroundTracker, so a single registration with the Application feeds both. The
 * constructor builds both trackers around the same Reporter and one BackgroundHandler. Each
 * callback method calls the activity tracker first and the screen tracker second, passing the same
 * arguments unchanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * Forwards activity lifecycle callbacks to an activity tracker and a foreground tracker.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleRelay implements Application.ActivityLifecycleCallbacks {

  private ActivityLifecycleTracker activityTracker;
  private ForegroundTracker screenTracker;

  public ActivityLifecycleRelay(Reporter reporter) {
    // One handler is created here and given to both trackers, so their work goes through the same
    // handler instance.
    BackgroundHandler handler = BackgroundHandler.create();

    activityTracker = new ActivityLifecycleTracker(reporter, handler);
    screenTracker = new ForegroundTracker(reporter, handler);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // The activity tracker always sees an event before the screen tracker; keep this order the
    // same in every callback.
    activityTracker.onActivityCreated(activity, savedInstanceState);
    screenTracker.onActivityCreated(activity, savedInstanceState);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    activityTracker.onActivityDestroyed(activity);
    screenTracker.onActivityDestroyed(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    activityTracker.onActivityPaused(activity);
    screenTracker.onActivityPaused(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    activityTracker.onActivityResumed(activity);
    screenTracker.onActivityResumed(activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    activityTracker.onActivitySaveInstanceState(activity, outState);
    screenTracker.onActivitySaveInstanceState(activity, outState);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    activityTracker.onActivityStarted(activity);
    screenTracker.onActivityStarted(activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    activityTracker.onActivityStopped(activity);
    screenTracker.onActivityStopped(activity);
  }

}
