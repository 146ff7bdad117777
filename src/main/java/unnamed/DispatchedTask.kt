/*
 * Runs a resumed coroutine continuation as a scheduler task. run installs the continuation's
 * thread context, reads the state from getState, and resumes the continuation with a cancellation,
 * an exception or a success value. Subclasses supply the state and the delegate, and may change
 * how a state maps to an exception or a value. A throwable escaping resumption, or one thrown by
 * taskContext.onFinished, is wrapped and reported through CoroutineExceptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

abstract class DispatchedTask<in T>(
    @JvmField
    var resumeMode: Int
) : TaskNode() {

    /**
     * Called when the job was cancelled before the taken state could be delivered.
     */
    open fun onTakenStateCancelled(takenState: Any?, cause: Throwable?) {}

    /**
     * Returns the state the continuation is resumed with.
     */
    abstract fun getState(): Any?

    abstract val delegate: Continuation<T>

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    final override fun run() {
        // Read once before resuming so the finally block calls onFinished on this context even if
        // the field is reassigned meanwhile.
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // A delegate that is not a DispatchedContinuation throws here; the outer catch treats
            // that as a fatal exception.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // An undispatched completion decides itself whether the thread context is restored
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                CoroutineUtils.updateUndispatchedContext(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = getState()
                val exception = getExceptionalResult(state)
                // The job is consulted only for a non-exceptional state in a cancellable resume
                // mode; exceptional states are delivered without checking the job.
                val job = if (exception == null && isCancellableMode(resumeMode)) jobContext[Job.Key] else null
                // An inactive job overrides the taken state: the subclass is told through
                // onTakenStateCancelled, and the continuation gets the cancellation cause.
                if (job != null && !job.isActive()) {
                    val cause = job.getCancellationException()
                    onTakenStateCancelled(state, cause)
                    continuation.resumeWithException(cause)
                } else if (exception != null) {
                    continuation.resumeWithException(exception)
                } else {
                    continuation.resume(getSuccessfulResult(state))
                }
            } finally {
                // With no undispatched completion the context is always restored; otherwise only
                // when that completion agrees to clear its saved context.
                if (undispatchedCompletion == null || undispatchedCompletion.tryClearContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // Wrapped in runCatching so an onFinished failure is combined with the resumption
            // failure instead of replacing it.
            val result = runCatching { taskContext.onFinished() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Returns without reporting when both are null; when both are set, the finally failure is
     * attached to the main one as suppressed, and the main one becomes the reported cause.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) {
            return
        }
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError(AppStrings.decode("") + this + AppStrings.decode(""), cause!!)
        CoroutineExceptions.handleException(this.delegate.context, reason)
    }
}
