package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

/**
 * Page timer of the reporting SDK: an event that measures the time the app's activities are resumed.
 * The Reporter's lifecycle dispatcher calls onActivityResumed/onActivityPaused; stopTracking
 * adds the time and sends the event.
 */
public class ActivityTimer extends EventBuilder<ActivityTimer> {
    private final Stopwatch stopwatch = new Stopwatch(TimeUnit.MILLISECONDS);

    public ActivityTimer(int id, String name) {
        super(id, name);
    }

    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            start();
        }
    }

    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            stopwatch.reset();
        }
    }

    public void start() {
        stopwatch.setStartTime(System.currentTimeMillis());
    }

    public long getElapsedTime() {
        return stopwatch.getElapsedTicks();
    }

    private void stop() {
        stopwatch.reset();
        if (shouldSend()) {
            addNumeric(StringHelper.decode(StringCipher.decrypt("")), getElapsedTime());
            send();
            EventManager.getInstance().dispatchEvent(this);
        }
        Reporter.peekInstance().reportBeacon(this);
        setPersistent(true);
    }

    public static void pauseTracking(ActivityTimer timer) {
        timer.stopwatch.reset();
    }

    public static void resumeTracking(ActivityTimer timer) {
        timer.start();
    }

    public static void stopTracking(ActivityTimer timer) {
        timer.stop();
    }
}
