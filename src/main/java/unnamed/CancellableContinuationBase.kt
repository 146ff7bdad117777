@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CompletionHandlerException

/**
 * Base of a cancellable continuation implementation (kotlinx CancellableContinuationImpl): calls its cancellation
 * handlers, reporting a handler's failure to the continuation context's exception handlers.
 */
abstract class CancellableContinuationBase<in T> : CancellableContinuation<T> {
    fun callCancelHandler(handler: PushNotificationBase, cause: Throwable?) = callHandler { handler.invoke(cause) }

    fun callOnCancellation(onCancellation: (cause: Throwable) -> Unit, cause: Throwable) = callHandler { onCancellation(cause) }

    private inline fun callHandler(block: () -> Unit) {
        try {
            block()
        } catch (ex: Throwable) {
            CoroutineExceptions.handleException(
                context,
                CompletionHandlerException("Exception in invokeOnCancellation handler for $this", ex)
            )
        }
    }
}
