/*
 * Coroutine scope helpers built on ContextHolder. runScope runs a block in a scope made from the
 * caller's continuation. cancelScope cancels the scope's Job, newScope pairs a fresh Job with the
 * main dispatcher, and isActive reads the Job's state.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job

// 以调用方的续体创建作用域，并在其中直接启动 block
suspend fun <R : Any?> runScope(block: suspend (ContextHolder) -> R): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val scope = ContinuationBase(uCont.context, uCont)
    // The result is either the block's value or the suspension marker, as
    // suspendCoroutineUninterceptedOrReturn requires.
    scope.executeSuspend(scope, block)
}
/**
 * 取消协程作用域
 * @param scope 要取消的作用域
 * @param cause 取消原因，默认为null
 */
fun cancelScope(scope: ContextHolder, cause: CancellationException? = null) {
    // A scope without a Job cannot be cancelled, so it raises IllegalStateException.
    val job = scope.context[Job.KEY] ?: throw IllegalStateException(StringDecoder2.decrypt("") + scope)
    job.cancel(cause)
}

/**
 * 创建一个新的主协程作用域
 * @return 新创建的协程作用域
 */
fun newScope(): ContextHolder {
    val job = JobFactory.createDefaultJob()
    val scopeContext = job + AppScopes.mainDispatcher
    return SimpleContextHolder(scopeContext)
}
/**
 * 检查协程作用域是否处于活动状态
 * @return 如果作用域处于活动状态返回true，否则返回false
 */
val ContextHolder.isActive: Boolean
    get() {
        val job = context[Job.KEY]
        // A scope with no Job counts as active.
        return job?.isActive ?: true
    }
