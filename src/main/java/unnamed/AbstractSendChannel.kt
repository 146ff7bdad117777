@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Channel queue node; subclasses decide what happens once the channel is closed.
 */
abstract class AbstractSendChannel<E> : LockFreeLinkedListNode(), ReceiveSlot<E> {
    override fun getResult(): BracketedSymbol = EventTags.tagTwo

    // No handler is attached by default.
    open fun cancellationHandlerFor(value: E): ((Throwable) -> Unit)? = null

    abstract fun onChannelClosed(closed: ClosedChannel<*>)
}
