/*
 * Min-heap of SlotBinding nodes stored in a growable array, ordered by their compareTo. Each node
 * records its own array index and owning heap through setIndex and setItem, so remove can find a
 * node in constant time without searching. addNode and removeAt restore order by sifting up or
 * down, and swap keeps each node's index in step with its slot. peek, remove and poll lock on the
 * heap, while addNode, peekUnsafe and removeAt take no lock themselves.
 */
package unnamed

internal open class BinaryHeap<T> where T : SlotBinding, T : Comparable<T> {
    private var heap: Array<T?>? = null

    @Volatile
    private var _size = 0
    val size
        get() = _size

    private fun setSize(value: Int) {
        _size = value
    }

    /**
     * Both moved nodes get their new index, which remove later relies on.
     */
    private fun swap(i: Int, j: Int) {
        val heap = heap!!
        val pi = heap[j]!!
        val pj = heap[i]!!
        heap[i] = pi
        heap[j] = pj
        pi.setIndex(i)
        pj.setIndex(j)
    }

    @Suppress("UNCHECKED_CAST")
    private fun grow(): Array<T?> {

        var heap = heap
        if (heap == null) {
            heap = arrayOfNulls<SlotBinding>(4) as Array<T?>
            this.heap = heap
        } else if (size >= heap.size) {
            heap = heap.copyOf(size * 2)
            this.heap = heap
        }

        return heap!!
    }

    fun isEmpty() = size == 0

    /**
     * The node is marked as belonging to this heap before insertion so remove can tell it is
     * present.
     */
    @PublishedApi
    internal fun addNode(node: T) {
        node.setItem(this)
        val heap = grow()

        val size = size
        setSize(size+1)

        heap[size] = node
        node.setIndex(size)
        siftUp(size)

    }

    private fun siftUp(index: Int) {
        var i = index

        while (i > 0) {

            val heap = heap!!

            // Parent of slot i is (i-1)/2, so slots 3 and 4 both have parent 1.
            val j = (i-1) / 2
            val parent = heap[j]!!
            val pi = heap[i]!!

            if (parent > pi) {
                swap(i,j)
            } else {
                break
            }

            i = j

        }

    }

    fun peek(): T? = synchronized(this) { peekUnsafe() }

    @PublishedApi
    internal fun peekUnsafe(): T? {
        if (heap == null) return null
        // removeAt nulls the vacated slot, so this is null once the heap is empty.
        return heap!![0]
    }

    fun remove(node: T): Boolean {
        synchronized(this) {
            // A null owner means the node was never added or was already removed, so nothing
            // changes.
            if (node.getItem() == null) {
                return false
            } else {
                removeAt(node.getIndex())
            }
            return true
        }

    }
    fun poll(): T? = synchronized(this) {
        if (size > 0) removeAt(0)
       else null
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val heap = heap!!

        setSize(size-1)

        if (index < size) {

            swap(index, size)

            val j = (index - 1) / 2

            if (index > 0 && heap[index]!! < heap[j]!!) {
                swap(index, j)
                siftUp(j)
            } else {
                siftDown(index)
            }

        }

        val result = heap[size]!!
        result.setItem(null)
        result.setIndex(-1)
        heap[size] = null

        return result

    }

    /**
     * Swaps with the smaller child until neither child is smaller. Children of slot i are 2i+1 and
     * 2i+2.
     */
    private fun siftDown(index: Int) {
        var i = index
        while (true) {
            val left = 2 * i + 1
            if (left >= size) break
            val right = left + 1

            var min = left
            val heap = heap!!

            if (right < size && heap[right]!! < heap[left]!!) {
                min = right
            }

            if (heap[i]!! > heap[min]!!) {
                swap(i, min)
            } else {
                break
            }

            i = min
        }
    }

}
