/*
 * Coroutine context key that identifies a ThreadLocalElement by its ThreadLocal. Two keys over the
 * same ThreadLocal are equal and hash alike.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext

/**
 * Key for [ThreadLocalElement].
 */
@PublishedApi
internal class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>> {
    override fun equals(other: Any?): Boolean =
        this === other || other is ThreadLocalKey && threadLocal == other.threadLocal

    override fun hashCode(): Int = threadLocal.hashCode()
    override fun toString(): String = StringCipher.decrypt("") + threadLocal + ")"
}
