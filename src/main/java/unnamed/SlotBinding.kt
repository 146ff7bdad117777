/*
 * Internal contract for a holder of a mutable index and a nullable BinaryHeap reference.
 */
package unnamed

internal interface SlotBinding {
    fun getIndex(): Int

    fun setIndex(value: Int)

    fun getItem(): BinaryHeap<*>?

    fun setItem(value: BinaryHeap<*>?)
}
