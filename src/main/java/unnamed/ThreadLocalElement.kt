/*
 * Coroutine context element that puts value into threadLocal while a coroutine runs. loadState
 * reads the thread's current value, sets value and returns the old one, and saveState restores it,
 * so the two calls must pair up in that order.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

internal class ThreadLocalElement<T>(
    private val value: T,
    private val threadLocal: ThreadLocal<T>
) : StateElement<T> {
    override val key = ThreadLocalKey(threadLocal)

    override fun loadState(context: CoroutineContext): T {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    override fun saveState(context: CoroutineContext, oldState: T) {
        threadLocal.set(oldState)
    }

    /**
     * get returns this element, and minusKey removes it, only when the given key equals this
     * element's key.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : Element> get(key: Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String = "" + value + "" + threadLocal + ")"
}
