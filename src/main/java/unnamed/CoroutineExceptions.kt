/*
 * Sends an uncaught coroutine exception to every CoroutineExceptionHandler found through
 * ServiceLoader, then always to the current thread's uncaught-exception handler.
 */
package unnamed

import java.util.ServiceLoader

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal object CoroutineExceptions {
    /**
     * Loaded once, on first use, with the interface's own class loader; an empty list leaves only
     * the thread handler.
     */
    private val handlers: List<CoroutineExceptionHandler> = ServiceLoader.load(
        CoroutineExceptionHandler::class.java,
        CoroutineExceptionHandler::class.java.classLoader
    ).iterator().asSequence().toList()

    fun handleException(context: CoroutineContext, exception: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                val currentThread = Thread.currentThread()
                val hook = currentThread.uncaughtExceptionHandler
                hook.uncaughtException(currentThread, CoroutineExceptionRouter.combineExceptions(exception, t))
            }
        }
        val currentThread = Thread.currentThread()
        val hook = currentThread.uncaughtExceptionHandler
        hook.uncaughtException(currentThread, exception)
    }
}
