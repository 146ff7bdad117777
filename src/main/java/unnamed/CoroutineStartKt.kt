/*
 * Starts or resumes coroutines through their interceptor with cancellable dispatch. If anything
 * throws during that start, a completion continuation is failed first and the error is then
 * rethrown to the caller.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Creates the coroutine without interception, wraps it with the context's interceptor, then
 * resumes it with Unit; onCancellation is forwarded to the cancellable resume.
 */
fun <R, T> (suspend (R.() -> T)).startCoroutineCancellable(receiver: R, completion: Continuation<T>,
                                                           onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        failAndRethrow(completion, e)
    }

/**
 * If the resume throws, fatalCompletion receives the failure, not this continuation.
 */
fun Continuation<Unit>.resumeWithUnit(fatalCompletion: Continuation<*>) =
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        failAndRethrow(fatalCompletion, e)
    }

// Resumes the completion with the failure, then rethrows it to the caller.
private fun failAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
