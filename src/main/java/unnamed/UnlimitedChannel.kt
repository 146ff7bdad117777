/*
 * Channel subclass that reports its buffer as both always full and always empty, fixing all four
 * buffer flags to true.
 */
package unnamed

open class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) :
    AbstractChannel<E>(onUndeliveredElement) {

    final override val isBufferAlwaysFull: Boolean
        get() = true

    final override val isBufferFull: Boolean
        get() = true

    final override val isBufferEmpty: Boolean
        get() = true

    final override val isBufferAlwaysEmpty: Boolean
        get() = true
}
