package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

/**
 * A simple timer that takes time readings in nanoseconds, and returns the
 * duration in milliseconds.
 */
public final class ElapsedTimer {
    private static final double nanosToMillisFactor = 1 / Math.pow(10, 6);

    /**
     * Return the elapsed time in milliseconds, to nanosecond precision, since
     * the supplied nanosecond timestamp.
     *
     * @param sinceNanos An instant to compare against, typically from an earlier call to
     * {@link #nowNanos()}
     * @return the number of elapsed milliseconds since the given reference time
     */
    public static double elapsedMillisSince(final long sinceNanos) {
        return (nowNanos() - sinceNanos) * nanosToMillisFactor;
    }

    /**
     * Convenience wrapper around {@link SystemClock#elapsedRealtimeNanos()}.
     *
     * @return monotonic time in nanoseconds since boot.
     */
    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

}
