/*
 * Describes an element sink with a suspending send and a non-suspending offer.
 */
package unnamed

public interface Sink<E> {

    public suspend fun send(element: E)

    public fun offer(element: E): Any?
}
