/*
 * Wraps the calling thread in a ThreadHolder and returns it as a UseCountedTaskLoop.
 */
package unnamed

object ThreadHandles {

    fun currentThreadHandle(): UseCountedTaskLoop {
        return ThreadHolder(Thread.currentThread())
    }
}
