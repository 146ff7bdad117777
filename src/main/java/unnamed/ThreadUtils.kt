package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's thread helper: runs work on the main (UI) thread, or on a small background pool.
 */
object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val background: ExecutorService by lazy { Executors.newCachedThreadPool() }

    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [runnable] on the main thread: at once when already there, else posted to it. */
    @JvmStatic
    fun post(runnable: Runnable) {
        if (isMainThread()) runnable.run() else mainHandler.post(runnable)
    }

    /** Always posts [runnable] to the main thread's queue, so it runs after the current work. */
    @JvmStatic
    fun postLater(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnMain(runnable: Runnable) = post(runnable)

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) = post(runnable)

    /** Runs [runnable] on the main thread after [delayMillis]. */
    @JvmStatic
    fun schedule(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /** Runs [runnable] on a background thread. */
    @JvmStatic
    fun runInBackground(runnable: Runnable) {
        background.execute(runnable)
    }
}
