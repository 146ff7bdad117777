package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) {
        return
    }
    return suspendCoroutineUninterceptedOrReturn { uCont: Continuation<Unit> ->
        val cont = SuspendedContinuation(uCont.intercepted(), 1)
        cont.setupCancellation()
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelayExecutor().scheduleResumeAfterDelay(timeMillis, cont)
        }
        cont.takeResult()
    }
}

fun CoroutineContext.getDelayExecutor(): DelayScheduler {
    return this[ContinuationInterceptor] as? DelayScheduler ?: DefaultsHolder.Default
}
