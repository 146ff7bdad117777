package unnamed

import android.os.SystemClock

/** Time the user spends on the main screen; paused when the screen goes to the background. */
object UsageTimer {
    private var startedAt = 0L
    private var total = 0L

    fun pause() {
        if (startedAt > 0L) {
            total += SystemClock.elapsedRealtime() - startedAt
            startedAt = 0L
        }
    }
}
