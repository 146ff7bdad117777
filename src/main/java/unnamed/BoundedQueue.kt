package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class BoundedQueue<E>(private val capacity: Int, private val singleConsumer: Boolean) {
    private val mask: Int = capacity - 1

    // next pointer for array growth
    @Volatile
    private var _next: Any? = null

    // Bits 0-29: head index, bits 30-59: tail index, bit 60: frozen, bit 61: closed
    @Volatile
    private var _state: Long = 0
    private var items: AtomicReferenceArray<Any?> = AtomicReferenceArray(capacity)

    object StateOps {
        fun getStatus(state: Long): Int =
            if (state and IS_CLOSED != 0L) STATUS_CLOSED_CHANNEL else STATUS_FULL

        fun clearBits(state: Long, other: Long): Long = state and other.inv()

        fun withHead(state: Long, newHead: Int): Long = clearBits(state, HEAD_MASK) or (newHead.toLong() shl HEAD_SHIFT)

        fun withTail(state: Long, newTail: Int): Long = clearBits(state, TAIL_MASK) or (newTail.toLong() shl TAIL_SHIFT)
    }

    // Stands in for an element that was not yet written when the array was copied into a larger queue;
    // the producer owning that index replaces it with its element
    class Placeholder(@JvmField val index: Int)

    init {
        // Head and tail indices hold 30 bits
        if (mask > (1 shl 30) - 1) {
            error(vQZWLV9.Dj2fj3d8(""))
        }
        // Disallow capacity not a power of 2
        check(capacity and mask == 0) { vQZWLV9.Dj2fj3d8("") }
    }

    // Returns 0 if the element was added, 1 if the queue is full or frozen, 2 if it is closed
    fun offer(element: E): Int {
        while (true) {
            val state = _state
            // Check for IS_CLOSED/IS_FROZEN
            if (state and ((IS_FROZEN or IS_CLOSED)) != 0L)
                return StateOps.getStatus(state)
            val h = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
            val t = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
            if (((t + 2) and (mask)) == (h and mask)) {
                // The tail would catch up with the head: queue is full
                return STATUS_FULL
            }
            // The slot still holds an element that was not consumed yet: report full unless the queue
            // is large and at most half full, in which case try again
            if (!singleConsumer && items.get(t and mask) != null) {
                if (capacity < 1024 || ((t - h) and MAX_CAPACITY_MASK) > capacity shr 1) {
                    return STATUS_FULL
                }
                continue
            }
            // Increment tail index and OWN slot
            val newState = StateOps.withTail(state, (t + 1) and MAX_CAPACITY_MASK)
            if (STATE_UPDATER.compareAndSet(this, state, newState)) {
                // Place item in array; if the queue got frozen meanwhile, the element also goes into
                // the placeholder left for its index in the next queue
                items.set(t and mask, element)
                var queue: BoundedQueue<E> = this
                while ((queue._state and IS_FROZEN) != 0L) {
                    // Handle growth, move our element into the new array
                    queue = queue.freezeAndGetNext().tryFillSlot(t, element) ?: break
                }
                return STATUS_OK
            }
            // CAS failed, try again
        }
    }

    // Try replacing previous placeholder with element
    // Fail with null if no placeholder OR index mismatch
    private fun tryFillSlot(index: Int, element: E): BoundedQueue<E>? =
        when (val slot = items.get(index and mask)) {
            // Place element and return success
            is Placeholder -> if (slot.index == index) { items.set(index and mask, element); this} else { null }
            // Slot holds no placeholder, give up
            else -> null
        }

    fun close(): Boolean {
        while (true) {
            val state = state()
            // Already closed
            if (state and (IS_CLOSED) != 0L) return true
            if (state and (IS_FROZEN) != 0L) return false
            if (STATE_UPDATER.compareAndSet(this, state, state or IS_CLOSED))
                return true
        }
    }

    private fun state(): Long = _state

    // Removes the head element; returns null if none is ready and CLOSED once the queue is frozen
    fun poll(): Any? {
        var head: Int
        var nHead: Int
        var nextItem: Any?
        while (true) {
            val state = _state
            // Return if frozen
            if (state and IS_FROZEN != 0L) return CLOSED
            head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
            val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
            // Return null if empty
            if ((head and mask) == (tail and mask)) return null
            nextItem = items.get(head and mask)
            if (nextItem == null) {
                if (singleConsumer) return null
                // Slot reserved by a producer that has not written it yet
                continue
            }
            // Return null while the slot only holds a placeholder
            if (nextItem is Placeholder) return null
            nHead = (head + 1) and MAX_CAPACITY_MASK
            if (STATE_UPDATER.compareAndSet(this, state, StateOps.withHead(state, nHead))) {
                items.set(head and mask, null)
                return nextItem
            }
            if (singleConsumer)
                break
        }
        var queue: BoundedQueue<E>? = this
        do {
            queue = queue!!.advanceHead(head, nHead)
        } while (queue != null)
        return nextItem
    }

    private fun advanceHead(head: Int, nHead: Int): BoundedQueue<E>? {
        while (true) {
            val state = _state
            val currentHead = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
            // Frozen: continue on the next queue
            if ((state and IS_FROZEN) != 0L) return freezeAndGetNext()
            if (STATE_UPDATER.compareAndSet(this, state, StateOps.withHead(state, nHead))) {
                items.set(currentHead and mask, null)
                return null
            }
        }
    }

    fun size(): Int {
        val state = _state
        val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
        val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
        return (tail - head) and MAX_CAPACITY_MASK
    }

    fun isEmpty(): Boolean {
        val state = _state
        val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
        val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
        return head == tail
    }

    private fun allocateNext(state: Long): BoundedQueue<E> {
        val next = BoundedQueue<E>(capacity * 2, singleConsumer)
        // Copy over items
        var head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
        val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
        while ((head and mask) != (tail and mask)) {
            next.items.set(next.mask and head, (items.get(mask and head) ?: Placeholder(head)))
            head++
        }
        // Copy state without the frozen bit
        next._state = StateOps.clearBits(state, IS_FROZEN)
        return next
    }

    // Freezes this queue and returns the next, larger one
    fun freezeAndGetNext(): BoundedQueue<E> {
        val state = markFrozen()
        return getOrCreateNext(state)
    }

    // Returns the next queue, allocating it if no thread has done so yet
    private fun getOrCreateNext(state: Long): BoundedQueue<E> {
        while (true) {
            val next = _next
            if (next != null) return next as BoundedQueue<E>
            // use cas on next for thread contention
            NEXT_UPDATER.compareAndSet(this, null, allocateNext(state))
        }
    }

    // try setting isFrozen
    private fun markFrozen(): Long {
        while (true) {
            val oldState = _state
            if ((oldState and (IS_FROZEN)) != 0L) return oldState;
            val newState = oldState or (IS_FROZEN)
            if (STATE_UPDATER.compareAndSet(this, oldState, newState)) return newState
        }
    }

    companion object {
        // Results of offer
        private const val STATUS_OK = 0
        private const val STATUS_FULL = 1
        private const val STATUS_CLOSED_CHANNEL = 2

        // Used for head/tail cursors
        private const val HEAD_SIZE: Int = 30
        private const val TAIL_SIZE: Int = 30
        private const val HEAD_SHIFT: Int = 0
        private const val TAIL_SHIFT = HEAD_SIZE
        private const val HEAD_MASK = ((1L shl HEAD_SIZE) - 1) shl HEAD_SHIFT
        private const val TAIL_MASK = ((1L shl TAIL_SIZE) - 1) shl TAIL_SHIFT
        private const val MAX_CAPACITY_MASK = (1 shl HEAD_SIZE) - 1
        private const val IS_FROZEN = 1L shl (HEAD_SIZE + TAIL_SIZE)
        private const val IS_CLOSED = 1L shl (HEAD_SIZE + TAIL_SIZE + 1)
        // Returned by poll once the queue is frozen
        @JvmField
        val CLOSED = BracketedSymbol(vQZWLV9.Dj2fj3d8(""))

        private val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            BoundedQueue::class.java, Any::class.java, vQZWLV9.Dj2fj3d8(""),
        )
        private val STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(BoundedQueue::class.java, vQZWLV9.Dj2fj3d8(""))
    }
}
