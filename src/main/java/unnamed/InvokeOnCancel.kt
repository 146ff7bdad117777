/*
 * Adapts a cancellation callback to the invoke contract, so that each invoke forwards its cause,
 * which may be null, through onCancellation to the handler.
 */
package unnamed

internal class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : PushNotificationBase() {
    fun onCancellation(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun toString() =
        StringCipher.decrypt("") + handler.classSimpleName() + "@" + this.hexAddress() + "]"
}
