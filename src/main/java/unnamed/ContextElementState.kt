/*
 * Holds up to n element and value pairs in two arrays, filled in call order by append. restore
 * walks every slot from last to first and calls saveState on each one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 记录协程上下文元素及其对应的旧值，恢复时按逆序处理。
 */
internal class ContextElementState(@JvmField val context: CoroutineContext, n: Int) {
    private var index = 0
    private val values = arrayOfNulls<Any>(n)
    private val elements = arrayOfNulls<StateElement<Any?>>(n)

    @Suppress("UNCHECKED_CAST")
    fun append(element: StateElement<*>, value: Any?) {
        values[index] = value
        // Appending more than n times throws ArrayIndexOutOfBoundsException.
        elements[index++] = element as StateElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        // Every one of the n slots is visited, so each must have been filled by append, or the !!
        // throws.
        for (i in elements.indices.reversed()) {
            elements[i]!!.saveState(context, values[i])
        }
    }
}
