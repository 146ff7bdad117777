/*
 * Cancellation handler that removes the given linked-list node from its list when cancelled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal class RemoveOnCancelHandler(private val node: LockFreeLinkedListNode) : BaseRewardTask() {
    override fun cancelNode(cause: Throwable?) {
        node.remove()
    }

    override fun toString(): String {
        return "".sd() + node + "]"
    }
}
