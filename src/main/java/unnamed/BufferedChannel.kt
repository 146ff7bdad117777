/*
 * A channel buffer that holds at most one element, guarded by a lock, where a new send replaces
 * any element not yet received. offerInternal hands the element to a waiting receiver if the
 * buffer is empty. Otherwise swapElement overwrites the stored element and gives the replaced one
 * to onUndeliveredElement. pollInternal takes and clears the element, and closeInternal discards
 * it. EventTags.tagOne marks the empty slot.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException

public open class BufferedChannel<E>(
    onUndeliveredElement: ((e: E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()

    // Holds the single buffered element, or EventTags.tagOne when nothing is buffered
    private var state: Any? = EventTags.tagOne

    @Suppress("UNCHECKED_CAST")
    private fun swapElement(newState: Any?): UndeliveredElementException? {
        val old = state

        var ex: UndeliveredElementException? = null
        if (old !== EventTags.tagOne) {
            val handler = onUndeliveredElement
            if (handler != null) {
                ex = UndeliveredElements.callUndeliveredElement(handler, old as E)
            }
        }

        state = newState
        return ex
    }

    protected override fun pollInternal(): Any? = lock.withLock {
        val s = state

        if (s === EventTags.tagOne) {
            // An empty buffer reports the closed marker if one is set, otherwise tagFour.
            return (closedMarker ?: EventTags.tagFour)
        }

        state = EventTags.tagOne
        s
    }


    protected override fun closeInternal(wasClosed: Boolean): Unit {
        // The element is dropped under the lock, but the handler's exception is thrown only after
        // super.closeInternal has run.
        val ex = lock.withLock { swapElement(EventTags.tagOne) }
        super.closeInternal(wasClosed)
        if (ex != null) throw ex
    }

    protected override fun offerInternal(element: E): Any? = run r@{
        val slot: ReceiveSlot<E> = lock.withLock {
            closedMarker?.let { return@r it }

            // Receivers are tried only when nothing is buffered. A slot whose tryOffer returns
            // null is skipped and the next is taken; with none left, the element is buffered.
            if (state === EventTags.tagOne) {
                while (true) {
                    val b = nextReceiveSlot() ?: break
                    if (b is ClosedChannel<*>) return@r b

                    if (b.tryOffer(element, null) === null) continue

                    return@withLock b
                }
            }

            val ex = swapElement(element)
            if (ex != null) throw ex
            return@r EventTags.tagTwo
        }

        // The chosen receiver is resumed outside the lock.
        slot.resume(element)
        slot.result
    }

    protected override fun enqueueReceive(receive: Listener<E>): Boolean = lock.withLock {
        super.enqueueReceive(receive)
    }

    /**
     * Returns false here, as isClosedForSendImpl below also does.
     */
    protected final override val isFullImpl get() = false

    protected final override val isEmptyImpl get() = (state === EventTags.tagOne)

    protected final override val isClosedForSendImpl get() = false

    final override val isBufferAlwaysEmpty get() = false

    protected override fun debugString(): String = StringCipher.decrypt("") + state + ")"
}
