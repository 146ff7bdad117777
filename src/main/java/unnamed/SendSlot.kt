/*
 * Abstract lock-free list node whose subclasses supply a result and handle prepare, complete,
 * closing and cancellation; the file-level suppressions allow extending the internal
 * LockFreeLinkedListNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class SendSlot : LockFreeLinkedListNode() {
    abstract fun getResult(): Any?
    abstract fun onClosed(closedChannel: ClosedChannel<*>)
    open fun onCancelled() {}
    abstract fun prepare(otherOp: PrepareOp?): BracketedSymbol?
    abstract fun complete()
}
