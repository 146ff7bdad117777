/*
 * Resumes a DispatchedTask's delegate continuation in one of three ways: through the delegate's
 * dispatcher, on the current thread's event loop, or directly. dispatchResume picks the route, and
 * the last two both end in resumeWithResult. resumeWithResult builds a Result from the task state
 * and, when undispatched, installs the coroutine's thread context around the resume. Mode 4 counts
 * as undispatched, modes 1 and 2 as cancellable, and mode 2 alone as reusable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation

fun <T> DispatchedTask<T>.dispatchResume(mode: Int) {
    val delegate: Continuation<T> = delegate
    val undispatched = mode == 4

    // The dispatcher is used only when the delegate is a DispatchedContinuation and the requested
    // mode agrees with the task's own resumeMode on cancellability; otherwise the resume happens
    // right here.
    if (!undispatched && delegate is DispatchedContinuation<*> && isCancellableMode(mode) == isCancellableMode(resumeMode)) {
        val dispatcher = (delegate as DispatchedContinuation<T>).dispatcher
        val context = delegate.context

        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            executeUnconfined()
        }
    } else {
        resumeWithResult(delegate, undispatched)
    }
}

private fun <T> DispatchedTask<T>.executeUnconfined() {
    val eventLoop = EventLoopHolder.orCreateEventLoop

    // When isUnused reports true, the task is only queued on the loop and not run in this call.
    if (eventLoop.isUnused()) {
        eventLoop.enqueue(this)
        return
    }

    eventLoop.incrementUseCount(true)

    try {
        resumeWithResult(delegate, true)
        // Drains every event queued during the resume; the use count raised before the try is
        // lowered in finally, so it stays balanced even when something throws.
        while (eventLoop.processNextEvent()) { }
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
}

fun <T> DispatchedTask<T>.resumeWithResult(delegate: Continuation<T>, undispatched: Boolean) {
    val state = getState()
    val exception = getExceptionalResult(state)

    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(getSuccessfulResult(state))
    }

    if (undispatched) {
        val continuation = delegate as DispatchedContinuation<T>
        val cont = continuation.continuation
        val oldValue = continuation.countOrElement

        val context = cont.context
        val updatedOldValue = ThreadContextUtils.updateThreadContext(context, oldValue)
        var preservingCont : ContextPreservingContinuation<*>? = null

       
        // Undispatched resumption パターン
        if (updatedOldValue != ThreadContextUtils.NO_THREAD_ELEMENTS) {
            preservingCont = CoroutineUtils.updateUndispatchedContext(cont, context, updatedOldValue)
        }

        try {
            continuation.continuation.resumeWith(result)
        } finally {
            if (preservingCont == null || preservingCont.tryClearContext()) {
                ThreadContextUtils.restoreThreadContext(context, updatedOldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2
fun isReusableMode(mode: Int): Boolean = mode == 2
