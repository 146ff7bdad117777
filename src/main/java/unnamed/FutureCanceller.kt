/*
 * When invoked with a non-null cause, cancels the wrapped Future without interrupting a running
 * task; a null cause does nothing.
 */
package unnamed

import java.util.concurrent.Future

internal class FutureCanceller(private val future: Future<*>) : PushNotificationBase() {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            future.cancel(false)
        }
    }

    override fun toString(): String = StringCipher.decrypt("") + future + "]"
}
