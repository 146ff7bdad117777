/*
 * Iterator in which hasNext may suspend and next does not, so callers await hasNext before each
 * next.
 */
package unnamed

interface  SuspendIterator<out E> {
    suspend operator fun hasNext(): Boolean

    operator fun next(): E
}
