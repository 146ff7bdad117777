@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Runs the block at once in the caller's thread, inside the completion's thread context,
// and resumes the completion unless the block suspended.
public fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val continuation = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val token = ThreadContextUtils.updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, continuation)
        } finally {
            ThreadContextUtils.restoreThreadContext(context, token)
        }
    } catch (e: Throwable) {
        continuation.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        continuation.resumeWith(Result.success(value as T))
    }
}

// Runs the block directly and returns its unwrapped result, or COROUTINE_SUSPENDED if it has to wait.
public fun <T, R> ContinuationBase<T>.executeSuspend(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = processResult(result)
    if (state === ResultUnwrapper.notResumed) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return ResultUnwrapper.unwrap(state)
}
