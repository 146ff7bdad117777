/*
 * Returns the current wall-clock time as epoch milliseconds from System.currentTimeMillis.
 */
package sg.bigo.ads.common.utils;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
