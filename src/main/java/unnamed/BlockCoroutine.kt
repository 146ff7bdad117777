/*
 * Wraps a suspend block as a deferred; its coroutine is created at construction with this object
 * as both receiver and completion, and onStart() resumes it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class BlockCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend ContextHolder.() -> T
) : ActiveDeferred<T>(parentContext, false) {
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() = continuation.resumeWithUnit(this)
}
