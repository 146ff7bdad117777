/*
 * Tracks activity lifecycle for the whole app through one lazily created instance registered once
 * with the Application. Static counters of created and started activities stay at -1 until
 * register, which marks the state as unknown. When the started count moves between 0 and 1, the
 * app is treated as moving between background and foreground, and ActivityStateHolder is told. The
 * instance keeps a weak reference to the resumed activity and a weak set of listeners, which are
 * reached through runnables given to ThreadDispatcher.runOnMainThread.
 */
package sg.bigo.ads.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import unnamed.StringCipher;

/**
 * Track all activity lifecycle methods.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of created activities.
     * The default is -1, and it is set to 0 once the callbacks are registered.
     */
    private static int createdCount = -1;

    /**
     * Number of started activities.
     * The default is -1, and it is set to 0 once the callbacks are registered.
     */
    private static int startedCount = -1;

    /**
     * Weak, so holding it does not keep a finished activity alive; set on resume and cleared on
     * pause.
     */
    private WeakReference<Activity> resumedActivity;
    /**
     * Weak keys let a listener that nothing else references drop out; the value is only a
     * placeholder.
     */
    private final Map<ActivityCallback, Object> listeners = new WeakHashMap<>();

    /**
     * False both before register, while the count is -1, and when no activity exists.
     */
    public static boolean hasCreatedActivity() {
        return createdCount > 0;
    }

    public static boolean isStarted() {
        return startedCount > 0;
    }

    /**
     * Whether the callbacks have been registered.
     */
    private static boolean initialized;

    /**
     * The initialized flag makes repeat calls no-ops, so counters are reset to 0 only once, before
     * the callbacks start counting.
     */
    public static synchronized void register(@NonNull Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        createdCount = 0;
        startedCount = 0;
        // Reading Holder.INSTANCE creates the singleton on first use.
        application.registerActivityLifecycleCallbacks(Holder.INSTANCE);
    }

    @Nullable
    public static Activity getResumedActivity() {
        // Null before the first resume and after a pause; get() can also return null once the
        // activity is collected.
        WeakReference<Activity> reference = Holder.INSTANCE.resumedActivity;
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    /**
     * Returns 0 if unknown, 1 if an activity is started, 2 otherwise.
     */
    public static int getVisibilityState() {
        // Before register this returns 0; after it, with no started activity it returns 2, and
        // with one or more it returns 1.
        if (!initialized || startedCount < 0) {
            return 0;
        }
        return startedCount > 0 ? 1 : 2;
    }

    public static void addListener(final ActivityCallback callback) {
        // The map is changed only inside main-thread runnables, the same place where the event
        // loops iterate it.
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Holder.INSTANCE.listeners.put(callback, Holder.INSTANCE);
            }
        });
    }

    public static void removeListener(final ActivityCallback callback) {
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Holder.INSTANCE.listeners.remove(callback);
            }
        });
    }

    private ActivityTracker() {
        // Do nothing
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The count is updated on the callback thread right away, before any dispatch.
        createdCount++;
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<ActivityCallback, Object> entry : listeners.entrySet()) {
                    ActivityCallback listener = entry.getKey();

                }
            }
        });
    }

    @Override
    public final void onActivityDestroyed(@NonNull final Activity activity) {
        createdCount--;
        // Each listener still held receives the destroyed activity.
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<ActivityCallback, Object> entry : listeners.entrySet()) {
                    ActivityCallback listener = entry.getKey();
                    if (listener != null) {
                        listener.onActivityEvent(activity);
                    }

                }
            }
        });
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        resumedActivity = null;
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<ActivityCallback, Object> entry : listeners.entrySet()) {
                    ActivityCallback listener = entry.getKey();

                }
            }
        });
    }

    @Override
    public final void onActivityResumed(@NonNull final Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<ActivityCallback, Object> entry : listeners.entrySet()) {
                    ActivityCallback listener = entry.getKey();

                }
            }
        });
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // Do nothing
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Started from background to foreground.
        if (startedCount == 0) {
            // With a count of 0, the first start marks the app foreground and may call onStart; a
            // second activity starting while one is visible only raises the count from 1 to 2.
            ActivityStateHolder activityStateHolder = ActivityStateHolder.getInstance();
            activityStateHolder.markForeground();
            // onStart is called only when a listener is set and shouldNotify agrees.
            if ((activityStateHolder.listener != null) && (activityStateHolder.shouldNotify())) {
                activityStateHolder.listener.onStart(activityStateHolder.startTime, activityStateHolder.lastTime);
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        startedCount += 1;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Decrementing first makes the check below see the count after this stop, so going from 1
        // to 0 triggers background handling.
        startedCount -= 1;
        // Started from foreground to background.
        if (startedCount == 0) {
            ActivityStateHolder activityStateHolder = ActivityStateHolder.getInstance();
            if ((activityStateHolder.listener != null) && (activityStateHolder.shouldNotify())) {
                System.currentTimeMillis();
                // Called before active is cleared, so the listener gets the foreground flag's old
                // value together with the current elapsedRealtime.
                activityStateHolder.listener.onStop(activityStateHolder.active, activityStateHolder.startTime, SystemClock.elapsedRealtime(), activityStateHolder.lastTime);
            }
            // Cleared on every move to background, whether or not a listener was notified.
            activityStateHolder.active = false;
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    /**
     * The JVM initializes Holder on first access, which gives thread-safe lazy creation of the
     * single instance.
     */
    static final class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public interface ActivityCallback {
        void onActivityEvent(Activity activity);
    }

}
