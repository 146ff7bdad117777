package unnamed

import kotlin.coroutines.CoroutineContext

private open class ExceptionLoggingJob(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractDeferred<Unit>(parentContext, true, active) {
    override fun handleException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
