/*
 * Suspends a coroutine for a given time by handing a cancellable continuation to the
 * DelayScheduler found in its context, or to a default scheduler when the interceptor is not one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuationImpl

suspend fun delay(timeMillis: Long) {
    // Zero or negative times return without suspending.
    if (timeMillis <= 0) {
        return
    }
    return suspendCoroutineUninterceptedOrReturn { uCont: Continuation<Unit> ->
        val cont = CancellableContinuationImpl(uCont.intercepted(), 1)
        cont.initCancellability()
        // Long.MAX_VALUE is never scheduled, so such a call stays suspended until it is cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelayExecutor().scheduleResumeAfterDelay(timeMillis, cont)
        }
        cont.getResult()
    }
}

fun CoroutineContext.getDelayExecutor(): DelayScheduler {
    return this[ContinuationInterceptor] as? DelayScheduler ?: defaultValue
}
