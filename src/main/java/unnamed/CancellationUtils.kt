package unnamed

import java.util.concurrent.CancellationException

@PublishedApi
internal fun Cancellable<*>.cancelWithCause(th: Throwable?) {
    cancel(th?.let {
        it as? CancellationException ?: CancellationExceptionFactory.createCancellationException(
            StringCipher.decrypt(""),
            it
        )
    })
}
