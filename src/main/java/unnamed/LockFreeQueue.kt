package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E: Any>(singleConsumer: Boolean) {
    companion object {
        private val curUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, StringCipher.decrypt(""))
    }

    @Volatile
    private var _cur: Any = BoundedQueue<E>(8, singleConsumer)

    /**
     * Return: `true` if added, `false` if rejected
     */
    fun addLast(element: E): Boolean {
        while (true) {
            val current = _cur as BoundedQueue<E>
            when (current.offer(element)) {
                0 -> return true
                1 -> {
                    curUpdater.compareAndSet(this, current, current.freezeAndGetNext())
                    continue
                }
                2 -> return false
            }
        }
    }

    /**
     * Takes the first element, moving on to the next queue while the current one reports CLOSED.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): E? {
        while (true) {
            val current = _cur as BoundedQueue<E>
            val result = current.poll()
            if (result !== BoundedQueue.CLOSED) return result as E?
            curUpdater.compareAndSet(this, current, current.freezeAndGetNext())
            continue
        }
    }

    /**
     * Closes the queue, moving on to the next queue until closing succeeds.
     */
    fun close() {
        while (true) {
            val current = _cur as BoundedQueue<E>
            if (current.close()) return
            curUpdater.compareAndSet(this, current, current.freezeAndGetNext())
        }
    }

    val size: Int get() = (_cur as BoundedQueue<E>).size()
}
