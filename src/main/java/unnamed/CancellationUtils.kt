/*
 * Cancels a receive channel with an optional cause. A CancellationException is passed through as
 * it is, any other throwable is wrapped, and null cancels with no cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel as Cancellable

@PublishedApi
internal fun Cancellable<*>.cancelWithCause(th: Throwable?) {
    cancel(th?.let {
        it as? CancellationException ?: createCancellationException(
            StringCipher.decrypt(""),
            it
        )
    })
}
