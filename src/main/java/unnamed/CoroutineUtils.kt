/*
 * Merges coroutine contexts, picks a dispatcher and records context for undispatched resumption.
 * newCoroutineContext falls back to AppScopes.ioScope when no interceptor is present, and
 * getDispatcher depends on a system property read once at initialization.
 * updateUndispatchedContext climbs caller frames to a ContextPreservingContinuation and saves the
 * context and old value there.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineDispatcher

object CoroutineUtils {

    val TAG: String = StringCipher.decrypt("")
    private val DEBUG_TAG = StringCipher.decrypt("")

    /**
     * An unset property counts as debug, and an unrecognized value throws, which fails the
     * object's initialization.
     */
    private val isDebug: Boolean =
        when (val value = SystemPropertyUtils.getStringProperty(StringCipher.decrypt(""))) {
            null, StringCipher.decrypt("") -> true
            "" -> true
            StringCipher.decrypt("") -> false
            else -> throw IllegalStateException(StringCipher.decrypt("") + value + "'")
        }

    fun newCoroutineContext(
        scope: ContextHolder,
        context: CoroutineContext
    ): CoroutineContext {
        val combined = scope.context + context
        // ioScope is added only when no ContinuationInterceptor is present, and because plus keeps
        // the right-hand side, its elements override any with the same keys.
        return if (combined !== AppScopes.ioScope && combined[ContinuationInterceptor] == null)
            combined.plus(AppScopes.ioScope) else combined
    }

    fun getCoroutineName(coroutineName: CoroutineContext): String? = null

    fun getDispatcher(): CoroutineDispatcher = when {
        isDebug -> AppScopes.defaultScope
        else -> ThreadPoolDispatcher
    }

    fun updateUndispatchedContext(
        continuation: Continuation<*>,
        context: CoroutineContext,
        oldValue: Any?
    ): ContextPreservingContinuation<*>? {
        if (continuation !is CoroutineStackFrame) return null

        context[CoroutineNameKey] ?: return null

        val comp = findUndispatchedCompletion(continuation)
        comp?.saveThreadContext(context, oldValue)
        return comp
    }

    // Walks up the caller frames to the nearest context-preserving continuation.
    fun findUndispatchedCompletion(
        frame: CoroutineStackFrame
    ): ContextPreservingContinuation<*>? {
        var cur: CoroutineStackFrame = frame
        // The start frame is only checked, never returned, so just its callers can be the result.
        // Meeting a SuspendDecisionContinuation or a frame with no caller ends the search with
        // null.
        do {
            if (cur is SuspendDecisionContinuation<*>) return null
            cur = cur.callerFrame ?: return null
        } while (cur !is ContextPreservingContinuation<*>)
        return cur
    }
}
