/*
 * A linked-list node subclass that always reports itself as not removed and throws whenever remove
 * is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

open class ClosedQueue : kotlinx.coroutines.internal.LockFreeLinkedListNode() {
    final override fun remove(): Boolean = error(AppStrings.decode(""))
    override val isRemoved: Boolean get() = false
}
