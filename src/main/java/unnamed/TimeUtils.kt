/*
 * Converts milliseconds to nanoseconds, with clamping.
 */
package unnamed

object TimeUtils {
    @JvmStatic
    val sExpectedClockSource = BracketedSymbol(StringCipher.decrypt(""))
    @JvmStatic
    val sClockSource = BracketedSymbol(StringCipher.decrypt(""))

    @JvmStatic
    fun ms2nano(timeMillis: Long): Long {
        // Non-positive input gives 0, and input at or above MAX_VALUE / 1000000 clamps to
        // MAX_VALUE to avoid overflow. Otherwise 1500 ms gives 1500000000.
        return if (timeMillis > 0) {
            if (timeMillis >= (Long.Companion.MAX_VALUE / 1000000L)) Long.Companion.MAX_VALUE else timeMillis * 1000000L
        } else {
            0L
        }
    }
}
