/*
 * A completion callback that disposes its handle whenever it is invoked and ignores the cause;
 * toString wraps the handle in text.
 */
package unnamed

internal class DisposeHandler(
    private val handle: Disposable
) : PushNotificationBase() {
    override fun invoke(cause: Throwable?) { handle.dispose() }
    override fun toString(): String = StringCipher.decrypt("") + handle + "]"
}
