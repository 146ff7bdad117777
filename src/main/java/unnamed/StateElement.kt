package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 协程上下文元素
 */
interface StateElement<S> : CoroutineContext.Element {

    /**
     * 加载上下文状态
     * @param context 协程上下文
     * @return 上下文状态
     */
    fun loadState(context: CoroutineContext): S?

    /**
     * 保存上下文状态
     * @param context 协程上下文
     * @param oldState 之前的状态
     */
    fun saveState(context: CoroutineContext, oldState: S)
}
