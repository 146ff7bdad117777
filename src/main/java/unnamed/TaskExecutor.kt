package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's executor helper: disk/network work on one background thread (in order),
 * callbacks posted to the main thread.
 */
object TaskExecutor {
    private val diskExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [runnable] on the background (disk) thread. */
    @JvmStatic
    fun executeOnDisk(runnable: Runnable) {
        diskExecutor.execute(runnable)
    }

    /** Posts [runnable] to the main thread. */
    @JvmStatic
    fun postToMain(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /** Posts [runnable] to the main thread after [delayMillis]. */
    @JvmStatic
    fun postToMainDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
