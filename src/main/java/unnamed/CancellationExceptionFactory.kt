/*
 * Builds a CancellationException that carries the given message and has the given cause attached.
 */
package unnamed

import java.util.concurrent.CancellationException

fun createCancellationException(
    message: String?,
    cause: Throwable?
): CancellationException = CancellationException(message).apply {
    initCause(cause)
}
