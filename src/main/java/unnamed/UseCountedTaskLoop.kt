package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Keeps track of the use of this event loop and shuts it down if there are no more users.
 */
abstract class UseCountedTaskLoop : CoroutineDispatcher() {
    /**
     * Returns `true` if the use count reaches at least one unconfined use.
     */
    fun isUnused(): Boolean = useCount >= useCountDelta(unconfined = true)

    /**
     * Decrements the use count. If the count drops to zero or below and a shutdown is pending,
     * shuts the event loop down.
     */
    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (shutdownPending) shutdown()
    }

    /** Increments the use count; a confined use marks the loop for shutdown once it is unused. */
    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        if (unconfined) return
        shutdownPending = true
    }

    /** Runs the next queued task, if any; returns `true` if a task was run. */
    fun processNextEvent(): Boolean {
        val queue = taskQueue ?: return false
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    /** Returns `true` if there is no next event to process. */
    fun isEventQueueEmpty(): Boolean = taskQueue?.isEmpty() ?: true

    /**
     * Runs the next queued task and returns `0` if one was run, [Long.MAX_VALUE] otherwise.
     */
    open fun processAndGetDelay(): Long = if (processNextEvent()) 0 else Long.MAX_VALUE

    /**
     * Returns `false` by default.
     */
    open fun isDispatchNeeded(): Boolean = false

    /**
     * Invoked by [decrementUseCount] when no uses are left and a shutdown is pending.
     */
    protected open fun shutdown() {}

    /**
     * Returns `0` if tasks are queued, [Long.MAX_VALUE] otherwise.
     */
    protected open fun getNextTime(): Long {
        val queue = taskQueue ?: return Long.Companion.MAX_VALUE
        return if (queue.isEmpty()) Long.Companion.MAX_VALUE else 0L
    }

    /** Enqueues a task to be run by [processNextEvent]. */
    fun enqueue(task: DispatchedTask<*>) {
        val queue = taskQueue
            ?: CircularQueue<DispatchedTask<*>>().also { taskQueue = it }
        queue.addLast(task)
    }

    private var useCount = 0L  // the number of usages; an unconfined use counts as 1 shl 32
    private var shutdownPending = false  // when set, decrementUseCount performs shutdown
    private var taskQueue: CircularQueue<DispatchedTask<*>>? = null // created on the first enqueue
    private fun useCountDelta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L
}
