/*
 * Defines a contract for time-based scheduling and turns it into a suspending delay. delay wraps
 * the caller's intercepted continuation in a cancellable continuation and passes it to
 * scheduleResumeAfterDelay. It then returns at once if the continuation was already resumed, or
 * suspends until the scheduler resumes it. The file-level suppression lets this code reach
 * internal kotlinx.coroutines types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CancellableContinuation

/**
 * Scheduler of time-based operations.
 */
public interface DelayScheduler {
    /**
     * Schedules invocation of a specified [block] after a specified delay [timeMillis].
     */
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle

    /**
     * Schedules resume of a specified [continuation] after a specified delay [timeMillis].
     */
    public fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    public object DelaySupport {
        public suspend fun delay(scheduler: DelayScheduler, timeMillis: Long) {
            if (timeMillis <= 0) return // don't delay
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                // mode 1: cancellable
                val continuation = CancellableContinuationImpl<Unit>(uCont.intercepted(), 1)
                // Must run before the continuation is handed over, so cancelling the caller's job
                // also cancels the pending resume.
                continuation.initCancellability()
                scheduler.scheduleResumeAfterDelay(timeMillis, continuation)
                // Returns the result if the scheduler resumed synchronously, otherwise the
                // suspension marker.
                continuation.getResult()
            }
        }

        public fun scheduleTimeout(scheduler: DelayScheduler, timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
            defaultValue.invokeOnTimeout(timeMillis, block, context)
    }

}
