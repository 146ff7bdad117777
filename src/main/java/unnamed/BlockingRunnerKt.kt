package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Runs [block] in a new coroutine and blocks the current thread until it completes.
 */
object BlockingBuilders {
@Throws(InterruptedException::class)
fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend ContextHolder.() -> T): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: UseCountedTaskLoop?
    val newContext: CoroutineContext
    if (contextInterceptor == null) {
        eventLoop = EventLoopHolder.orCreateEventLoop
        newContext = CoroutineUtils.newCoroutineContext(EmptyContextProvider, context + eventLoop)
    } else {
        // Use the interceptor's event loop when it qualifies, else the thread's current one
        eventLoop = (contextInterceptor as? UseCountedTaskLoop)?.takeIf { it.isDispatchNeeded() }
            ?: EventLoopHolder.get()
        newContext = CoroutineUtils.newCoroutineContext(EmptyContextProvider, context)
    }

    val coroutine = BlockingEventLoopContinuation<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine.joinBlocking()
}
}
