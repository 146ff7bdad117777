/*
 * Fans lifecycle calls out to three Vector-backed listener lists. dispatchCreate and
 * dispatchDestroy hand the activity to every non-null ActivityTimer, as onActivityResumed and
 * onActivityPaused respectively. dispatchResume and dispatchPause start or pause every non-null
 * TimedEvent. The dispatch loops lock on the class object, so the lock is shared by all instances,
 * while the add and remove methods rely only on Vector's per-call locking.
 */
package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.Vector;

/**
 * Applications' lifecycle dispatcher.
 */
public class EventLifecycleDispatcher {

    /**
     * Task callbacks added through activityCallback and taken out through removeCallback; the
     * contains check keeps one entry per equal callback.
     */
    private List<Task> callbacks = new Vector<>();
    /**
     * TimedEvent listeners, held once each, searched by findLifecycleListener and started or
     * paused by dispatchResume and dispatchPause.
     */
    private List<TimedEvent> lifecycleListeners = new Vector<>();
    /**
     * ActivityTimer callbacks that receive the activity on dispatchCreate and dispatchDestroy;
     * removeActivityCallback takes them out.
     */
    private List<ActivityTimer> activityCallbacks = new Vector<>();

    /**
     * Returns a constant 1, and every caller here discards it, so these checks never change
     * control flow.
     */
    private static int checkReady() {
        return 1;
    }

    private static int checkEnabled() {
        return 1;
    }

    public void dispatchCreate(Activity context) {
        checkEnabled();
        // The class-level lock is held for the whole loop, so each callback runs while other
        // dispatches on any instance wait.
        synchronized (EventLifecycleDispatcher.class) {
            if (!activityCallbacks.isEmpty()) {
                for (ActivityTimer callback : activityCallbacks) {
                    if (callback != null) {
                        callback.onActivityResumed(context);
                    }
                }
            }
        }
    }

    public void addLifecycleListener(TimedEvent lifecycleListener) {
        checkReady();
        // contains compares with equals, so registering the same listener twice leaves a single
        // entry.
        if (!lifecycleListeners.contains(lifecycleListener)) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    public void removeLifecycleListener(TimedEvent lifecycleListener) {
        checkReady();
        // A null argument or an empty list returns without change; remove drops the first equal
        // entry.
        if (lifecycleListener != null && !lifecycleListeners.isEmpty()) {
            lifecycleListeners.remove(lifecycleListener);
        }
    }

    /**
     * Returns the first listener, in registration order, whose matches2 accepts the pause count
     * and tag, or null when none does; no class lock is taken here.
     */
    public TimedEvent findLifecycleListener(int pauses, String tag) {
        checkReady();
        if (!lifecycleListeners.isEmpty()) {
            for (TimedEvent listener : lifecycleListeners) {
                if (listener.matches2(pauses, tag)) {
                    return listener;
                }
            }
        }
        return null;
    }

    public void dispatchDestroy(Activity context) {
        checkReady();
        synchronized (EventLifecycleDispatcher.class) {
            if (!activityCallbacks.isEmpty()) {
                for (ActivityTimer callback : activityCallbacks) {
                    if (callback != null) {
                        callback.onActivityPaused(context);
                    }
                }
            }
        }
    }

    public void dispatchResume() {
        checkEnabled();
        synchronized (EventLifecycleDispatcher.class) {
            if (!lifecycleListeners.isEmpty()) {
                for (TimedEvent listener : lifecycleListeners) {
                    if (listener != null) {
                        listener.startIfNotPaused();
                    }
                }
            }
        }
    }

    public void activityCallback(Task callback) {
        checkEnabled();
        // As with lifecycle listeners, an equal callback already present is not added again.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeActivityCallback(ActivityTimer callback) {
        checkEnabled();
        if (callback != null && !activityCallbacks.isEmpty()) {
            activityCallbacks.remove(callback);
        }
    }

    public void dispatchPause() {
        checkReady();
        synchronized (EventLifecycleDispatcher.class) {
            if (!lifecycleListeners.isEmpty()) {
                for (TimedEvent listener : lifecycleListeners) {
                    if (listener != null) {
                        listener.pauseIfRunning();
                    }
                }
            }
        }
    }

    public void removeCallback(Task callback) {
        checkReady();
        if (callback != null && !callbacks.isEmpty()) {
            callbacks.remove(callback);
        }
    }

}
