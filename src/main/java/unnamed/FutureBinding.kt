/*
 * Registers a FutureCanceller for the future as the continuation's cancellation handler.
 */
package unnamed

import java.util.concurrent.Future

internal fun CancellableContinuation<*>.attach(future: Future<*>) {
    invokeOnCancellation(FutureCanceller(future))
}
