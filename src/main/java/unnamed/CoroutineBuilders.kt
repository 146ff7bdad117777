/*
 * Supplies async, launch and a context-switching suspend call for ContextHolder, built on this
 * package's own coroutine classes. The builders merge the holder's context with the caller's
 * context and start the coroutine at once or on demand. withContextSafe picks one of three
 * execution paths by comparing the merged context with the caller's.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Job

internal object CoroutineBuilders {
    @JvmStatic
    fun <T> ContextHolder.async(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend ContextHolder.() -> T
    ): SuspendFetcher<T> {
        val newContext = CoroutineUtils.newCoroutineContext(this, context)
        // A lazy start needs the variant built with the block so it can run it when started later.
        // Eager starts create an ActiveDeferred and run the block right away through start.
        val coroutine: ActiveDeferred<T> = if (start.isLazy) BlockCoroutine(
            newContext, block
        ) else ActiveDeferred(newContext, true)
        coroutine.start(start, coroutine, block)
        return coroutine
    }

    @JvmStatic
    suspend fun <T> withContextSafe(
        context: CoroutineContext,
        block: suspend ContextHolder.() -> T
    ): T {
        return suspendCoroutineUninterceptedOrReturn { completion ->
            val currentContext = completion.context
            // With plus, keys in the given context replace the same keys in the caller's context.
            val newContext = currentContext + context
            // Throws CancellationException before any work if the merged context's job is already
            // cancelled.
            newContext.ensureActive()
            // An identical context needs no thread-context or dispatcher change, so the block runs
            // directly on the caller's continuation.
            if (newContext === currentContext) {
                val coroutine = ContinuationBase(newContext, completion)
                coroutine.executeSuspend(coroutine, block)
            } else if (newContext[ContinuationInterceptor] == currentContext[ContinuationInterceptor]) {
                // Same dispatcher: run undispatched with the new thread context installed
                val coroutine = ContextPreservingContinuation(newContext, completion)
                val oldThreadState = ThreadContextUtils.updateThreadContext(newContext, null)
                try {
                    coroutine.executeSuspend(coroutine, block)
                } finally {
                    // Restoring in finally keeps the caller's thread context intact even if the
                    // block throws or suspends.
                    ThreadContextUtils.restoreThreadContext(newContext, oldThreadState)
                }
            } else {
                // A different interceptor means the block must be dispatched. getResult returns
                // the value if it finished synchronously, or the suspension marker otherwise.
                val coroutine = SuspendDecisionContinuation(newContext, completion)
                block.startCoroutineCancellable(coroutine, coroutine)
                coroutine.getResult()
            }
        }
    }

    @JvmStatic
    fun ContextHolder.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend ContextHolder.() -> Unit
    ): Job {
        val newContext = CoroutineUtils.newCoroutineContext(this, context)
        // A lazy start keeps the block inside CoroutineTask for a later start. Eager starts use
        // ExceptionLoggingJob.
        val coroutine = if (start.isLazy) CoroutineTask(
            newContext, block
        ) else ExceptionLoggingJob(newContext, true)
        coroutine.start(start, coroutine, block)
        return coroutine
    }
}
