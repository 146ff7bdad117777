/*
 * Tracks whether the app is in the foreground by counting started activities that pass an
 * ActivityFilter, and drives timed event 511. That event starts on a foreground resume, pauses
 * when the count falls to zero, and stops at session end. A stop caused by a configuration change
 * sets skipNextStart, so the matching restart is not counted twice. The first qualifying resume
 * after a start reports a foreground event, plus a second one if the time in background reached
 * the configured interval or the UTC day changed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

@TargetApi(14)
class ForegroundTracker extends ActivityLifecycleCollector {

    /**
     * Filled lazily by getFilter: first from the reporter's components, otherwise from a
     * permissive fallback.
     */
    private ActivityFilter filter;
    /**
     * Number of tracked activities currently started; reaching zero on a stop marks the app as
     * backgrounded. Unbalanced stops can drive it below zero, and onActivityStarted resets a
     * negative value to zero before incrementing.
     */
    private int startedCount = 0;
    /**
     * Set when a tracked activity stops for a configuration change, so the matching restart does
     * not increment startedCount and the count stays balanced.
     */
    private boolean skipNextStart = false;
    private boolean stateNeedsRefresh = false; // Should be updated on first resume after start.

    private boolean inForeground = false;
    /**
     * Wall-clock millis of the last switch to background. It is 0 until then, which puts it on day
     * 0, so the first qualifying resume always sends the extra report.
     */
    private long lastBackgroundTime = 0L;
    /**
     * -1 means not read yet; getSessionIntervalMs fills it once from config.
     */
    private int cachedIntervalMs = -1;

    public ForegroundTracker(Reporter reporter, BackgroundHandler handler) {
        super(reporter, handler);
    }

    private ActivityFilter getFilter() {
        ensureInit();
        if (filter == null) {
            filter = reporter.getComponents().getEventBus();
        }
        if (filter == null) {
            // Without a configured filter every activity is tracked and none is blocked.
            filter = new ActivityFilter() {
                @Override
                public boolean isEligible(Activity a) {
                    return true;
                }

                @Override
                public boolean isBlocked(Activity a) {
                    return false;
                }
            };
        }
        return filter;
    }

    @Override
    public void onSessionEnd() {
        getTimer().stop();
    }

    private static int ensureApi() {
        return 1;
    }

    boolean isTracked(Activity activity) {
        return getFilter().isEligible(activity);
    }

    private static int ensureInit() {
        return 1;
    }

    /**
     * Reads the interval in seconds from config with a default of 30, clamps negatives to 0 and
     * converts to ms: 30 becomes 30000 and -5 becomes 0. The result is cached, so later config
     * changes are not seen.
     */
    private int getSessionIntervalMs() {
        ensureApi();
        int result = cachedIntervalMs;
        if (result < 0) {
            String key = StringHelper.decode(StringCipher.decrypt(""));
            ConfigProvider settings = reporter.getComponents().getConfigProvider();

            int resultSeconds = settings.getInt(key, 30);
            result = Math.max(0, resultSeconds) * 1000;
            cachedIntervalMs = result;
        }
        return result;
    }

    /**
     * Returns the reporter's existing event for id 511 and this key, creating one only when the
     * lookup returns null.
     */
    private TimedEvent getTimer() {
        ensureInit();
        String key = StringHelper.decode(StringCipher.decrypt(""));
        TimedEvent result = reporter.getEvent(511, key);
        if (result == null) {
            result = reporter.createEvent(511, key);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Blocked activities leave the foreground state untouched; they only cause a one-off event
        // to be created and sent.
        if (getFilter().isBlocked(activity)) {
            reporter.createEvent(511, StringHelper.decode(StringCipher.decrypt(""))).send();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isTracked(activity)) {
            // stateNeedsRefresh is set in onActivityStarted, so this block runs once per return to
            // the foreground rather than on every resume.
            if (stateNeedsRefresh && shouldTrack(activity)) {
                inForeground = true;
                getTimer().start();
                // Cancels message 657, which onActivityStopped schedules when the started count
                // reaches zero.
                handler.cancel(657);
                EventManager.getInstance().onForeground();
                reporter.logInfo(StringHelper.decode(StringCipher.decrypt(""))).send();
                // Report again if the background time reached the configured interval or the day changed.
                long backgroundDuration = Math.abs(System.currentTimeMillis() - lastBackgroundTime);
                long lastDay = lastBackgroundTime / (1000 * 60 * 60 * 24);
                long currentDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
                // Math.abs keeps the duration positive if the clock moved backwards. Example:
                // backgrounded at 10:00:00 and resumed at 10:00:45 gives 45000 ms, which meets the
                // default 30000 ms. Days are whole 86,400,000 ms periods since the epoch, so
                // crossing UTC midnight also triggers the report.
                if (backgroundDuration >= getSessionIntervalMs() || lastDay != currentDay) {
                    reporter.logInfo(StringHelper.decode(StringCipher.decrypt(""))).send();
                }
            }
            // If the refresh did not bring the app to the foreground, the flag stays set and the
            // next resume tries again.
            if (inForeground) {
                stateNeedsRefresh = false;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isTracked(activity)) {
            // A start after every activity stopped, or any start while backgrounded, marks the
            // next resume as a return to the foreground.
            if (startedCount == 0 || !inForeground) {
                stateNeedsRefresh = true;
            }
            if (skipNextStart) {
                skipNextStart = false;
                return;
            }
            if (startedCount < 0) {
                startedCount = 0;
            }
            startedCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // If the activity is restarting after a configuration change, do not suspend the foreground duration timer.
        if (isTracked(activity)) {
            boolean restarting = activity.isChangingConfigurations();
            if (restarting) {
                skipNextStart = true;
                return;
            }
            // Pre-decrement means the transition runs only when this stop takes the count from 1
            // to 0; a count already at 0 or below just goes further negative.
            if (--startedCount == 0) {
                inForeground = false;
                getTimer().pause();
                handler.schedule(657, this);
                EventManager.getInstance().onBackground();
                // Recorded after pausing the timer so the next foreground resume can measure how
                // long the app was away.
                lastBackgroundTime = System.currentTimeMillis();
            }
        }
    }
}
