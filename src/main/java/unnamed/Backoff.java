/*
 * Tracks an escalating retry delay in milliseconds. onEnd counts consecutive ends and, from the
 * third one on, doubles currentDelay within the range of 20 seconds to 2 hours. onStart resets the
 * count and cuts the delay to a quarter, dropping it to zero below 20 seconds. cancel clears both,
 * and getDuration reports the current delay.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Backoff implements BackoffPolicy {
    private int failureCount;
    private long currentDelay;
    private long maxDelay = TimeUnit.HOURS.toMillis(2);
    private long minDelay = TimeUnit.SECONDS.toMillis(20);

    private void scheduleNext() {
        unitCount();
    }

    private static int unitCount() {
        return 1;
    }

    private void tickUnit() {
        unitStep();
    }

    private static int unitStep() {
        return 1;
    }

    @Override
    public void onStart() {
        failureCount = 0;
        tickUnit();

        if (currentDelay != 0) {
            currentDelay /= 4;
            if (currentDelay < minDelay) {
                currentDelay = 0;
            }
        }
    }

    @Override
    public void cancel() {
        currentDelay = 0;
        failureCount = 0;
    }

    @Override
    public void onEnd() {
        failureCount++;

        tickUnit();
        if (failureCount < 3) {
            return;
        }

        // Starting from zero, the third end gives max(0, 20000) = 20000 ms, the fourth gives
        // 40000, and each later end doubles again until the cap of 7200000.
        currentDelay = Math.min(currentDelay * 2, maxDelay);
        currentDelay = Math.max(currentDelay, minDelay);

        scheduleNext();
    }

    @Override
    public long getDuration() {
        return currentDelay;
    }
}
