/*
 * Resumes a continuation with a result while honouring dispatch and cancellation. A
 * DispatchedContinuation is dispatched, queued on an event loop already running unconfined work,
 * or resumed inline on the current thread, where a cancelled job replaces the result with its
 * cancellation cause; any other continuation is resumed directly.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.DispatchedContinuation

/**
 * The private marker is reachable only through the privateMarker getter, while SHARED_MARKER is
 * exposed as a plain JVM field.
 */
private val PRIVATE_MARKER = BracketedSymbol(StringCipher.decrypt(""))

@JvmField
val SHARED_MARKER = BracketedSymbol(StringCipher.decrypt(""))

val privateMarker: BracketedSymbol get() = PRIVATE_MARKER

fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit = when (this) {
    is DispatchedContinuation -> {
        val state = result.toStateOnCancel(onCancellation)
        if (dispatcher.isDispatchNeeded(context)) {
            _state = state
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = EventLoopHolder.current()
            // When the loop is already running unconfined work, the resume is queued for it
            // instead of being run nested.
            if (eventLoop.isRunningUnconfined()) {
                // 事件循环已在运行,入队稍后执行
                _state = state
                resumeMode = 1
                eventLoop.enqueueUnconfined(this)
            } else {
                // The use count is raised before the inline resume and always lowered in finally,
                // so it stays balanced even when resuming throws.
                eventLoop.incrementUseCount(true)
                try {
                    // 任务已取消时以取消异常恢复
                    val job = context[WorkHandle.Key]
                    // A job that is present but no longer running counts as cancelled; a missing
                    // job counts as not cancelled.
                    val cancelled = if (job != null && !job.isRunning()) {
                        val cause = job.cancellationCause()
                        onCancelled(state, cause)
                        resumeWith(Result.failure(cause))
                        true
                    } else {
                        false
                    }
                    if (!cancelled) {
                        val cont = continuation
                        val marker = contextMarker
                        val contContext = cont.context
                        val oldValue = enterThreadContext(contContext, marker)
                        val tracker = if (oldValue !== NO_CONTEXT_ELEMENTS) {
                            trackUndispatched(cont, contContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            // The thread context is restored unless a tracker exists and reports
                            // that its saved context was not cleared.
                            if (tracker == null || tracker.clearSavedContext()) {
                                exitThreadContext(contContext, oldValue)
                            }
                        }
                    }
                    // Drains continuations queued during the resume above before the use count is
                    // lowered.
                    while (eventLoop.processNextUnconfined()) {
                    }
                } catch (e: Throwable) {
                    handleFailure(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }

    else -> resumeWith(result)
}
