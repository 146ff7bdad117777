/*
 * Wraps a continuation so that a coroutine resumed without dispatch has its thread-context
 * elements installed before the resume and restored afterward. saveThreadContext records a context
 * and old value, and afterResume restores them first. tryClearContext tells the caller that
 * installed a context whether it must still restore it itself; it returns true once per saved
 * pair.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextPreservingContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ContinuationBase<T>(
    if (context[CoroutineNameKey] == null) context + CoroutineNameKey else context,
    uCont
) {
    private var savedContext: CoroutineContext? = null
    private var savedOldValue: Any? = null

    protected override fun afterResume(state: Any?) {
        val oldContext = savedContext
        var result: ContextPreservingContinuation<*>? = null
        if (oldContext != null) {
            ThreadContextUtils.restoreThreadContext(oldContext, savedOldValue)
            savedContext = null
            savedOldValue = null
        }

        val finalState = recoverResult(state, uCont)

        val cachedUCont = uCont
        val cachedContext = cachedUCont.context
        val updatedOldValue = ThreadContextUtils.updateThreadContext(cachedContext, null)
        
        // When nothing was installed, result stays null and the finally block restores with that
        // marker value.
        if (updatedOldValue != ThreadContextUtils.NO_THREAD_ELEMENTS) {
            result = CoroutineUtils.updateUndispatchedContext(cachedUCont, cachedContext, updatedOldValue)
        }

        try {
            uCont.resumeWith(finalState)
        } finally {
            // Restore here only if no wrapper was registered or the wrapper still held its saved
            // pair; a false return means the wrapper's own afterResume already restored it.
            if (result == null || result.tryClearContext()) {
                ThreadContextUtils.restoreThreadContext(cachedContext, updatedOldValue)
            }
        }
    }

    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        this.savedContext = context
        this.savedOldValue = oldValue
    }

    fun tryClearContext(): Boolean {
        if (savedContext == null) {
            return false
        }
        savedContext = null
        savedOldValue = null
        return true
    }
}
