/*
 * Event loop that wakes its thread by unparking it and hands delayed tasks to one shared queue.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ParkingEventLoop : UseCountedTaskLoop() {
    protected abstract fun getThread(): Thread?
    protected fun wakeUp() {
        val t = getThread()
        // Skips unparking when the caller is the loop thread itself.
        if (t !== Thread.currentThread()) {
            ParkSupport.beforeUnpark()
            LockSupport.unpark(t)
        }
    }

    protected fun scheduleDelayed(now: Long, delayedTask: DelayedTaskQueue.DelayedTask?) {
        DelayedTaskHolder.queue.schedule(now, delayedTask)
    }
}
