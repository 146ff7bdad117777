@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl

/**
 * 不因子Job取消而被取消的Job
 * @param parent 父Job
 */
internal class NonCancellableJob(parent: Job?) : JobImpl(parent) {

    /**
     * 子Job取消时的处理
     * 不会因为子Job取消而取消
     * @param cause 取消原因
     * @return 始终返回false，表示不希望被取消
     */
    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }
}
