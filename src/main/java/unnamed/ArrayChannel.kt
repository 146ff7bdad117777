package unnamed

import kotlinx.coroutines.internal.UndeliveredElementException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

/**
 * Channel that buffers at most [capacity] elements.
 */
internal open class ArrayChannel<E>(
    /**
     * Buffer capacity.
     */
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    init {
        require(capacity >= 1) { "".sd() + capacity + "".sd() }
    }

    // Buffer itself.
    // Guarded by lock.
    private val lock = ReentrantLock()
    private var buffer: Array<Any?> = arrayOfNulls<Any>(min(capacity, 8)).apply { fill(EMPTY) }
    private var head: Int = 0

    @Volatile
    private var size = 0

    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = size == 0
    final override val isBufferFull: Boolean get() = size == capacity && onBufferOverflow == BufferOverflow.SUSPEND
    final override val isBufferAlwaysFull: Boolean get() = false
    override fun describeBuffer(): String =
        "".sd() + capacity + "".sd() + size + ")"

    // result is `OFFER_SUCCESS | OFFER_FAILED | Close`
    protected override fun offerInternal(element: E): Any {
        val receive = lock.withLock {
            val size = this.size
            val closed = closedForSend
            if (closed != null) return closed
            // reserves a place in the buffer or tells what to do on overflow
            updateBufferSize(size)?.let { return it }
            if (size != 0) {
                enqueueElement(size, element)
                return OFFER_SUCCESS
            }
            // buffer is empty: try to hand the element over to a waiting receiver
            var slot: ReceiveSlot<E>
            do {
                val next = takeFirstReceiveOrPeekClosed()
                if (next == null) {
                    enqueueElement(size, element)
                    return OFFER_SUCCESS
                }
                if (next is Close<*>) {
                    this.size = size // restore size
                    return next  // return close on send
                }
                slot = next
            } while (slot.tryOffer(element, null) == null)
            this.size = size // restore size
            slot
        }
        receive.completeOffer(element)
        return receive.offerResult()
    }

    // Guarded by lock; null means the element goes into the buffer
    private fun updateBufferSize(currentSize: Int): Symbol? {
        if (currentSize < capacity) {
            size = currentSize + 1
            return null
        }
        return when (onBufferOverflow) {
            BufferOverflow.SUSPEND -> OFFER_FAILED // will suspend
            BufferOverflow.DROP_LATEST -> OFFER_SUCCESS // just drop incoming
            BufferOverflow.DROP_OLDEST -> null // add anyway and drop oldest
        }
    }

    private fun enqueueElement(size: Int, element: E) {
        if (size < capacity) {
            ensureBufferCapacity(size)
            buffer[(head + size) % buffer.size] = element
        } else { // buffer is full
            buffer[head % buffer.size] = null // drop oldest
            buffer[(head + size) % buffer.size] = element // actually write element
            head = (head + 1) % buffer.size
        }
    }

    // Guarded by lock
    private fun ensureBufferCapacity(size: Int) {
        val buffer = this.buffer
        if (size < buffer.size) return // enough capacity
        val newSize = min(buffer.size * 2, capacity)
        val newBuffer = arrayOfNulls<Any>(newSize)
        for (i in 0 until size) newBuffer[i] = buffer[(head + i) % buffer.size]
        newBuffer.fill(EMPTY, size, newSize)
        this.buffer = newBuffer
        head = 0
    }

    // result is the element, `POLL_FAILED` or `Close`
    protected override fun pollInternal(): Any? {
        var send: SendSlot? = null
        val result = lock.withLock {
            val size = this.size
            if (size == 0) return closedForSend ?: POLL_FAILED // when nothing can be read from buffer
            // size > 0: not empty -- retrieve element
            val element = buffer[head]
            buffer[head] = null
            this.size = size - 1 // update size before checking queue (!!!)
            // check for senders that were waiting on full queue
            var replacement: Any? = POLL_FAILED
            if (size == capacity) {
                loop@ while (true) {
                    val offerOp = sendSlotsOffer() ?: break
                    if (offerOp.prepare(null) != null) {
                        replacement = offerOp.getResult()
                        send = offerOp
                        break@loop
                    }
                    offerOp.onCancelled() // cancelled operation, retry offer
                }
            }
            if (replacement !== POLL_FAILED && replacement !is Close<*>) {
                this.size = size // restore size
                buffer[(head + size) % buffer.size] = replacement
            }
            head = (head + 1) % buffer.size
            element
        }
        // complete the send we took the replacement from
        send?.complete()
        return result
    }

    override fun enqueueReceive(receive: AbstractSendChannel<in E>): Boolean = lock.withLock { super.enqueueReceive(receive) }

    override fun enqueueSend(send: SendSlot): Any? = lock.withLock { super.enqueueSend(send) }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelCleanup(wasClosed: Boolean) {
        var undeliveredElementException: UndeliveredElementException? = null // resulting exception
        val onUndeliveredElement = onUndeliveredElement // element handler (if any)
        lock.withLock {
            val size = this.size
            for (i in 0 until size) {
                val value = buffer[head]
                if (onUndeliveredElement != null && value !== EMPTY)
                    undeliveredElementException = tryCallUndelivered(onUndeliveredElement, value as E, undeliveredElementException)
                buffer[head] = EMPTY
                head = (head + 1) % buffer.size
            }
            this.size = 0
        }
        super.onCancelCleanup(wasClosed)
        undeliveredElementException?.let { throw it }
    }

    override val isClosedForReceive: Boolean
        get() = lock.withLock { super.isClosedForReceive }

}
