package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.CancellableContinuation

/**
 * Holder of the app's default [DelayScheduler]: one daemon thread that runs timed work
 * (timeouts and delayed resumes of coroutines).
 */
object DelayedTaskQueue {

    private val executor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(ThreadFactory { r ->
            Thread(r, "DelayedTaskQueue").apply { isDaemon = true }
        })
    }

    @JvmStatic
    val defaultScheduler: DelayScheduler = object : DelayScheduler {
        override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
            val future = executor.schedule(block, timeMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
            return DisposableHandle { future.cancel(false) }
        }

        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            val future = executor.schedule(
                { continuation.resumeWith(Result.success(Unit)) },
                timeMillis.coerceAtLeast(0L),
                TimeUnit.MILLISECONDS
            )
            continuation.invokeOnCancellation { future.cancel(false) }
        }
    }
}
