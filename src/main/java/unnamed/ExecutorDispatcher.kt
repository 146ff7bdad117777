/*
 * Dispatches coroutine blocks onto a CoroutineScheduler built from the constructor's pool sizes,
 * keep-alive time and name. When the scheduler rejects a task with RejectedExecutionException, the
 * block goes to DelayedTaskQueue.fallback instead. The three dispatch methods differ only in the
 * arguments passed to the scheduler and in which fallback method receives the block.
 */
package unnamed

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler

open class ExecutorDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : CloseableDispatcher() {
    
    private var scheduler: CoroutineScheduler = createScheduler()
    
    /**
     * Takes the pool sizes and the name from AppConstants defaults, and always uses
     * AppConstants.keepAliveNanos as the keep-alive time.
     */
    constructor(
        corePoolSize: Int = AppConstants.minPoolSize,
        maxPoolSize: Int = AppConstants.maxPoolSize,
        schedulerName: String = AppStrings.decode("")
    ) : this(corePoolSize, maxPoolSize, AppConstants.keepAliveNanos, schedulerName)
    
    private fun createScheduler(): CoroutineScheduler {
        return CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)
    }
    
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            // The scheduler rejected the task; use the fallback dispatcher instead
            DelayedTaskQueue.fallback.dispatch(context, block)
        }
    }
    
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        try {
            // Yielding blocks are submitted with tailDispatch set, unlike plain dispatch.
            scheduler.dispatch(block, tailDispatch = true)
        } catch (e: RejectedExecutionException) {
            // The scheduler rejected the task; use the fallback dispatcher instead
            DelayedTaskQueue.fallback.dispatchYield(context, block)
        }
    }
    
    fun dispatchOrFallback(block: Runnable, context: StatusCallback, tailDispatch: Boolean) {
        try {
            scheduler.dispatch(block, context, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // The scheduler rejected the task; queue it on the fallback executor
            DelayedTaskQueue.fallback.enqueue(scheduler.createTask(block, context))
        }
    }
}
