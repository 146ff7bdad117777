/*
 * A callback that receives one value at a time, called from a coroutine because accept suspends.
 */
package unnamed

interface SuspendConsumer<T> {
    suspend fun accept(value: T)
}
