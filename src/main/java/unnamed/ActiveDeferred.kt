package unnamed

import kotlin.coroutines.CoroutineContext

private open class ActiveDeferred<T>(
    context: CoroutineContext,
    active: Boolean
) : AbstractDeferred<T>(
    context = context,
    initParentJob = true,
    active = active
), SuspendFetcher<T> {

    override suspend fun fetchValue(): T = awaitInternal()
}
