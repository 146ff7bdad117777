/*
 * Holds the stored outcome of a cancellable continuation, along with its optional cancel handler,
 * cancellation callback, resume token and cancellation cause. Whether it counts as cancelled
 * depends only on the cause. notifyCancellation passes that cause back through the continuation's
 * own call methods.
 */
package unnamed

private data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: PushNotificationBase? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    val cancelled: Boolean get() = cancelCause != null

    // Hands the cancel handler and the cancellation callback, where present, to the continuation
    fun notifyCancellation(cont: CancellableContinuationBase<*>, cause: Throwable) {
        // The cancel handler runs before onCancellation, and each is skipped when null.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }

    override fun toString(): String =
        StringDecoder2.`decrypt`("") + result +
                StringDecoder2.`decrypt`("") + cancelHandler + StringDecoder2.`decrypt`("") +
                onCancellation + StringDecoder2.`decrypt`("") + idempotentResume + StringDecoder2.`decrypt`("") +
                cancelCause + ")"
}
