package unnamed

import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 将 [Executor] 转换为 [CoroutineDispatcher]。
 *
 * 若它本身就是 [DispatcherExecutor]，直接返回其包装的调度器；否则用 [DispatcherAdapter] 包装。
 */
@JvmName("from")
public fun Executor.from(): CoroutineDispatcher =
    (this as? DispatcherExecutor)?.dispatcher ?: asCoroutineDispatcher()
