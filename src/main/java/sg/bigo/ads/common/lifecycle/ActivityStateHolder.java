package sg.bigo.ads.common.lifecycle;

import android.os.SystemClock;

/** The app's foreground state as ActivityTracker sees it, passed on to one listener. */
public final class ActivityStateHolder {

    private static final ActivityStateHolder INSTANCE = new ActivityStateHolder();

    /** elapsedRealtime() when the app last came to the foreground. */
    public long startTime;
    /** Wall-clock time when the app last came to the foreground. */
    public long lastTime;
    public boolean active;
    public Listener listener;

    private ActivityStateHolder() {
    }

    public static ActivityStateHolder getInstance() {
        return INSTANCE;
    }

    public final void markForeground() {
        this.active = true;
        this.startTime = SystemClock.elapsedRealtime();
        this.lastTime = System.currentTimeMillis();
    }

    public final boolean shouldNotify() {
        return this.startTime > 0L;
    }

    public interface Listener {
        void onStart(long time, long elapsedTime);

        void onStop(boolean active, long startTime, long stopTime, long lastTime);
    }
}
