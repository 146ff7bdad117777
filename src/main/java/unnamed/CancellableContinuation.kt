/*
 * Declares a continuation that can be cancelled and resumed in several ways: tryResume variants
 * return an Any? value, completeResume takes a token, and registered handlers observe
 * cancellation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 可取消的续体接口
 */
public interface CancellableContinuation<in T> : Continuation<T> {
    public fun tryResume(value: T, idempotent: Any? = null): Any?
    public fun completeResume(token: Any)
    public fun tryResumeWithException(exception: Throwable): Any?
    public fun invokeOnCancellation(handler: (Throwable?) -> Unit)
    public fun cancel(cause: Throwable?): Boolean
    public fun CoroutineDispatcher.dispatchResume(value: T)
    public fun tryResumeWithHandler(value: T, idempotent: Any?, onCancellation: (Throwable?) -> Unit): Any?
    public fun resumeUndispatched(value: T, onCancellation: (Throwable?) -> Unit)
}
