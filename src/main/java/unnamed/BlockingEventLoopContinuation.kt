/*
 * Blocks a thread until a deferred coroutine completes, running tasks from an optional event loop
 * while it waits. joinBlocking raises the loop's use count, then repeatedly processes queued tasks
 * and parks for the delay the loop returns, until isCompleted is true. afterCompletion unparks the
 * blocked thread when completion happens on some other thread. The final state is then unwrapped:
 * an exceptional cause is rethrown, and any other result is cast to T.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * 在线程上阻塞等待结果的协程
 *
 * 阻塞线程在等待期间会处理事件循环中的任务，
 * 完成时由 [afterCompletion] 唤醒阻塞线程。
 */
@Suppress("UNCHECKED_CAST")
internal class BlockingEventLoopContinuation<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: UseCountedTaskLoop?,
) : AbstractDeferred<T>(parentContext, initParentJob = true, active = true) {
    override val isBlockingEnabled: Boolean
        get() = true

    /**
     * When completion runs on the blocked thread itself, that thread is not parked, so no unpark
     * is needed.
     */
    override fun afterCompletion(state: Any?) {
        // 完成时如果当前线程不是阻塞线程，则唤醒阻塞线程
        if (Thread.currentThread() != blockedThread) {
            timeLoopHook()
            LockSupport.unpark(blockedThread)
        }
    }

    /**
     * 阻塞当前线程等待协程完成
     *
     * 在等待期间会处理事件循环中的任务。
     */
    fun joinBlocking(): T {
        timeLoopHook()
        try {
            // The decrement in the matching finally keeps the use count balanced even when the
            // loop exits by interruption or exception.
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // 检查线程中断
                    if (Thread.interrupted()) {
                        // Thread.interrupted() also clears the interrupt flag, and the exception
                        // is handed to cancelCompletedResult before it is thrown.
                        val interrupted = InterruptedException().also { cancelCompletedResult(it) }
                        throw interrupted
                    }
                    // 获取下一个待处理任务的等待时间
                    val parkTime = eventLoop?.processAndGetDelay() ?: Long.MAX_VALUE
                    // 检查协程是否已完成
                    if (isCompleted)
                        break
                    // 阻塞线程，直到收到唤醒信号或超时
                    timeLoopHook()
                    // parkNanos can return early or spuriously, and the loop simply re-checks
                    // interruption and completion.
                    LockSupport.parkNanos(this, parkTime)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeLoopHook()
        }
        // 提取结果状态并处理异常
        val state = completionState
        val result = state.recoverResult()
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result as T
    }
}
