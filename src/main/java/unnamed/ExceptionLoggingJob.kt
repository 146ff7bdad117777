/*
 * A deferred job of Unit that passes every exception it handles to CoroutineExceptionRouter with
 * its own context and reports it as handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ExceptionLoggingJob(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractDeferred<Unit>(parentContext, true, active) {
    override fun handleException(exception: Throwable): Boolean {
        CoroutineExceptionRouter.handleCoroutineException(context, exception)
        return true
    }
}
