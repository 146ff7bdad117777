/*
 * Converts between Result values and stored completion states. Failures become
 * CompletedExceptionally, and recoverResult turns that state back into a failed Result. Successful
 * values are stored as they are, or wrapped with a cancellation handler when one is supplied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedWithCancellation

@Suppress("UNCHECKED_CAST")
fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)


fun <T> resultToState(
    result: Result<T>, caller: CancellableContinuation<*>
) = result.fold({ it }, {
    CompletedExceptionally(it)
})


fun <T> resultToStateOnCancel(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = result.fold({
    // With no handler, the value itself is the state.
    if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it
}, {
    CompletedExceptionally(it)
})
