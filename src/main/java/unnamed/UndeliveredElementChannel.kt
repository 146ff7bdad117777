/*
 * Channel variant that buffers without limit and never overflows: a send that cannot hand its
 * element to a waiting receiver enqueues it instead. On cancellation, queued sends that carry
 * buffered elements are passed to the undelivered-element handler, and other pending senders are
 * told the channel is closed. Handler failures are gathered into one exception, which is thrown
 * after every entry has been handled.
 */
package unnamed

import kotlinx.coroutines.internal.UndeliveredElementException

public open class UndeliveredElementChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    final override fun isBuffered(): Boolean = true
    final override fun hasSendAction(): Boolean = false
    final override fun isUnlimited(): Boolean = true
    final override fun allowsOverflow(): Boolean = false

    override fun cancelIdempotent(list: Any?, closed: ClosedChannel<*>) {
        // Buffered elements go to the undelivered-element handler, other senders are told the channel closed;
        // a list is walked from its last entry to its first.
        var exception: UndeliveredElementException? = null
        if (list != null) {
            // The pending state is either a single pending send held directly or an ArrayList of
            // them.
            if (list !is ArrayList<*>) {
                val node = list as PendingSend
                if (node is BaseSendChannel.SendElement) {
                    val handler = onUndeliveredElement
                    if (handler != null) {
                        exception = handler.callUndeliveredElementCatchingException(node.element, null)
                    }
                } else {
                    node.onClosed(closed)
                }
            } else {
                for (i in list.size - 1 downTo 0) {
                    val node = list[i] as PendingSend
                    if (node is BaseSendChannel.SendElement) {
                        // Passing the previous exception lets each later handler failure be
                        // attached to the first, so every buffered element still reaches the
                        // handler even if one call throws.
                        exception = onUndeliveredElement?.callUndeliveredElementCatchingException(node.element, exception)
                    } else {
                        node.onClosed(closed)
                    }
                }
            }
        }
        if (exception != null) throw exception
    }

    override fun trySendElement(element: E): Any {
        while (true) {
            val offerResult = super.trySendElement(element)
            when {
                offerResult === ChannelDefaults.OFFER_SUCCESS -> return ChannelDefaults.OFFER_SUCCESS
                offerResult === ChannelDefaults.OFFER_FAILED -> {
                    // A null from enqueueBuffered means the element was queued, which counts as
                    // success; a closed channel is returned as it is, and any other result loops
                    // back to retry the offer.
                    val receiver = enqueueBuffered(element) ?: return ChannelDefaults.OFFER_SUCCESS
                    if (receiver is ClosedChannel<*>) return receiver
                }
                offerResult is ClosedChannel<*> -> return offerResult
                else -> error(StringDecoder2.decrypt("") + offerResult)
            }
        }
    }
}
