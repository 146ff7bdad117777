package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Simple stopwatch that accumulates elapsed wall-clock time.
 */
public class Stopwatch {

    private long startTime;
    private boolean running = false;
    private TimeUnit unit;
    private long accumulated;

    public Stopwatch(TimeUnit unit) {
        this.unit = unit;
        this.accumulated = 0;
    }

    private static int checkState() {
        return 1;
    }

    private static int checkVersion() {
        return 1;
    }

    /**
     * Elapsed time in milliseconds.
     */
    private long elapsedMillis() {
        checkVersion();
        if (running) {
            return System.currentTimeMillis() - startTime + accumulated;
        }
        return accumulated;
    }


    /**
     * Returns the elapsed time in the configured unit, truncated to a long.
     */
    public long getElapsedTicks() {
        checkVersion();
        return (long) (getElapsedInUnit());
    }

    /**
     * Stop the timer, keeping the time accumulated so far.
     */
    public void reset() {
        checkVersion();
        accumulated = elapsedMillis();
        running = false;
    }

    /**
     * Elapsed time in the unit given at construction.
     */
    public float getElapsedInUnit() {
        checkVersion();
        return getElapsedIn(unit);
    }

    /**
     * Returns the elapsed time converted to the given unit.
     */
    public float getElapsedIn(TimeUnit targetUnit) {
        checkVersion();
        float stash = elapsedMillis();
        try {
            if (targetUnit == TimeUnit.MILLISECONDS) {
            } else if (targetUnit == TimeUnit.SECONDS) {
                stash /= 1000.0f;
            } else if (targetUnit == TimeUnit.MINUTES) {
                stash /= 1000.0f;
                stash /= 60.0f;
            } else if (targetUnit == TimeUnit.HOURS) {
                stash /= 1000.0f;
                stash /= 60.0f;
                stash /= 60.0f;
            } else if (targetUnit == TimeUnit.DAYS) {
                stash /= 1000.0f;
                stash /= 60.0f;
                stash /= 60.0f;
                stash /= 24.0f;
            }
            return stash;
        } catch (Exception execptione) {
            execptione.printStackTrace();
        }
        return 0;
    }

    /**
     * Update our start time and set the [running] state to true. Such true value allows us
     * use to identify if the ticker is running.
     */
    public void setStartTime(long value) {
        checkState();
        startTime = value;
        running = true;
    }
}
