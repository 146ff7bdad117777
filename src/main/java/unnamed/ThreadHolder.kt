/*
 * DelayedTaskHolder that reports the thread given at construction.
 */
package unnamed

class ThreadHolder(private val thread: Thread) :
    DelayedTaskHolder() {

    override fun getThread(): Thread {
        return thread
    }
}
