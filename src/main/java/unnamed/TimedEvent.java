/*
 * Measures how long an event lasts and, when the event is stopped, attaches that duration to it
 * and hands it to EventManager on a route chosen by a DeviceTier. A Stopwatch is created lazily,
 * in this event's time unit, on first use. start() stamps its start time from the wall clock,
 * pause() resets it, and getElapsedTime() reads its ticks. stop() and the three static stopWith…
 * helpers all lead into stopWithReason. That method sends only when shouldSend() allows, but in
 * every case it reports the event to Reporter and marks it persistent.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimedEvent extends EventBuilder<TimedEvent> {
    private Stopwatch stopwatch;
    /**
     * Starts as true. pauseIfRunning and startIfNotPaused act only while it is false.
     */
    private boolean paused = true;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    public TimedEvent(int id, String type) {
        super(id,type);
    }

    private Stopwatch getStopwatch() {
        checkThread();
        // The Stopwatch takes timeUnit only at creation, so the unit must be settled before the
        // first call to any timing method.
        if (stopwatch == null) {
            stopwatch = new Stopwatch(timeUnit);
        }
        return stopwatch;
    }

    public void pause() {
        checkThread();
        Stopwatch stopwatch = getStopwatch();
        stopwatch.reset();
    }

    public long getElapsedTime() {
        checkThread();
        return getStopwatch().getElapsedTicks();
    }

    public void pauseIfRunning() {
        checkThread();
        if (!paused) {
            pause();
        }
    }

    public void startIfNotPaused() {
        checkThread();
        if (!paused) {
            start();
        }
    }

    public void stop() {
        checkThread();
        stopWithReason(null);
    }

    public void start() {
        checkThread();
        getStopwatch().setStartTime(System.currentTimeMillis());
    }

    /**
     * Tier chooses the route. null dispatches directly, DEFAULT sends delayed, SECONDARY sends
     * realtime and NONE sends persisted. Any other tier still adds the duration and calls send(),
     * but hands the event to no EventManager route.
     */
    private void stopWithReason(DeviceTier tier) {
        checkThread();
        if (shouldSend()) {
            // The elapsed time is added before send() is called, so the field is already on the
            // event when it is sent.
            addNumeric(StringHelper.decode(StringCipher.decrypt("")), getElapsedTime());
            send();
            if (tier == null) {
                EventManager.getInstance().dispatchEvent(this);
            } else if (tier == DeviceTier.DEFAULT) {
                EventManager.getInstance().sendDelayed(this);
            } else if (tier == DeviceTier.SECONDARY) {
                EventManager.getInstance().sendRealtime(this);
            } else if (tier == DeviceTier.NONE) {
                EventManager.getInstance().sendPersisted(this);
            }
        }
        // Runs whether or not shouldSend() allowed sending.
        Reporter.peekInstance().reportEvent(this);
        setPersistent(true);
    }

    public static void stopWithNoneTier(TimedEvent event) {
        checkThread();
        event.stopWithReason(DeviceTier.NONE);
    }

    public static void stopWithSecondaryTier(TimedEvent event) {
        checkThread();
        event.stopWithReason(DeviceTier.SECONDARY);
    }

    public static void stopWithDefaultTier(TimedEvent event) {
        checkThread();
        event.stopWithReason(DeviceTier.DEFAULT);
    }

    private static int checkThread() {
        return 1;
    }
}
