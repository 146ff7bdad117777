/*
 * A cancellation callback that is also a lock-free list node; invoking it with a Throwable
 * forwards to onCancel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class CancelHandler : LockFreeLinkedListNode(), (Throwable) -> Unit {
    abstract fun onCancel(cause: Throwable?)

    override fun invoke(cause: Throwable) = onCancel(cause)
}
