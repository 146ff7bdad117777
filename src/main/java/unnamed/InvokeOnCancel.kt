package unnamed

internal class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : PushNotificationBase() {
    override fun onCancellation(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun invoke(cause: Any?) {
        onCancellation(cause as Throwable?)
    }

    override fun toString() =
        StringCipher.decrypt("") + classSimpleName(handler) + "@" + hexAddress(this) + "]"
}
