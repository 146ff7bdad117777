/*
 * Top-level coroutine builders whose blocks run with a ContextHolder receiver, each forwarding its
 * arguments to CoroutineBuilders or BlockingBuilders. Defaults are an empty context and
 * CoroutineStart.DEFAULT, and async returns a SuspendFetcher rather than a Deferred.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

fun <T : Any?> ContextHolder.async(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend ContextHolder.() -> T): SuspendFetcher<T> {
    return with(CoroutineBuilders) { this@async.async(context, start, block) }
}

/**
 * Declares InterruptedException for Java callers, since Kotlin has no checked exceptions.
 */
@Throws(InterruptedException::class)
fun <T : Any?> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend ContextHolder.() -> T): T {
    return BlockingBuilders.runBlocking(context, block)
}

suspend fun <T : Any?> withContext(context: CoroutineContext, block: suspend ContextHolder.() -> T): T {
    return CoroutineBuilders.withContextSafe(context, block)
}

fun ContextHolder.launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend ContextHolder.() -> Unit): Job {
    return with(CoroutineBuilders) { this@launch.launch(context, start, block) }
}
