/*
 * Coroutine dispatcher that never runs the blocks it is given. A dispatch only sets the flag on
 * the context's ContextFlag element and fails when that element is absent.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

// 不执行任务，只在上下文标志上做标记的调度器
object FlagDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val flagElement = context[ContextFlag.Key]
            ?: throw UnsupportedOperationException(StringCipher.decrypt(""))
        // Mark the flag instead of running the block
        flagElement.flag = true
    }

    /**
     * Returning false tells kotlinx.coroutines to resume continuations in place instead of calling
     * dispatch.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = false

    override fun toString(): String = StringCipher.decrypt("")
}
