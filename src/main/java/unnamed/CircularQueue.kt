/*
 * A growable FIFO queue over a power-of-two array where head is the next element to remove and
 * tail the next free slot. addLast fills a slot and doubles the array as soon as tail catches up
 * with head, so head equal to tail always means empty.
 */
package unnamed

open class CircularQueue<T : Any> {
    private var head = 0
    private var tail = 0
    private var elements = arrayOfNulls<Any>(16)

    // Doubles the backing array and unwraps the elements so that the head starts at index 0
    private fun grow() {
        val size = elements.size
        // Doubling keeps the length a power of two, which the index masking relies on.
        val newElements = arrayOfNulls<Any>(size shl 1)
        // With size 16 and head 5, slots 5..15 land at 0..10 here and slots 0..4 at 11..15 below.
        elements.copyInto(newElements, startIndex = head)
        elements.copyInto(newElements, elements.size - head, endIndex = head)
        elements = newElements
        head = 0
        tail = size
    }

    fun addLast(element: T) {
        elements[tail] = element
        // Masking with size minus one wraps the index, so tail 15 in a 16-slot array becomes 0.
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) grow()
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }

    fun isEmpty(): Boolean = head == tail
}
