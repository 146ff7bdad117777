package unnamed

import android.os.SystemClock

/** Remembers when the app last opened the main screen itself (MainActivity.start). */
object LaunchTracker {
    @Volatile
    private var lastLaunch = 0L

    fun markLaunch() {
        lastLaunch = SystemClock.elapsedRealtime()
    }
}
