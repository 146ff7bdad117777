/*
 * Keeps one UseCountedTaskLoop per thread in a ThreadLocal; orCreateEventLoop fills the calling
 * thread's empty slot from ThreadHandles.currentThreadHandle, and clear empties it again.
 */
package unnamed

object EventLoopHolder {
    private val eventLoopHolder: ThreadLocal<UseCountedTaskLoop?> = ThreadLocal<UseCountedTaskLoop?>()
    fun get(): UseCountedTaskLoop? {
        return eventLoopHolder.get()
    }

    fun set(eventLoop: UseCountedTaskLoop) {
        eventLoopHolder.set(eventLoop)
    }

    val orCreateEventLoop: UseCountedTaskLoop
        get() {
            var eventLoop: UseCountedTaskLoop? = eventLoopHolder.get()
            // A loop is created only on a thread's first access, or the first after clear.
            if (eventLoop == null) {
                eventLoop = ThreadHandles.currentThreadHandle()
                eventLoopHolder.set(eventLoop)
            }
            return eventLoop
        }

    fun clear() {
        eventLoopHolder.set(null)
    }
}
