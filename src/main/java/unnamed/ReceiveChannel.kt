/*
 * Declares receiving, iterating and cancelling for a channel of E values.
 */
package unnamed

import java.util.concurrent.CancellationException

interface ReceiveChannel<E : Any?> {


    suspend fun receive(): Outcome<E>


    fun iterator(): SuspendIterator<E>


    fun cancel(cause: CancellationException?)
}
