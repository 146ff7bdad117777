package unnamed

import android.os.Handler
import android.os.HandlerThread

/**
 * Runs the app's background work (reports, cache refreshes) in order on one worker thread.
 */
object TaskScheduler2 {

    private val handler: Handler by lazy {
        val thread = HandlerThread(TaskScheduler2::class.java.simpleName)
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun execute(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
