/*
 * Exposes an awaitable deferred as a SuspendFetcher, with parent-job initialisation enabled, by
 * awaiting and casting its internal result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class ActiveDeferred<T>(
    context: CoroutineContext,
    active: Boolean
) : AbstractDeferred<T>(
    context = context,
    initParentJob = true,
    active = active
), SuspendFetcher<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchValue(): T = awaitInternal() as T
}
