package unnamed

import java.util.concurrent.Future

private class FutureCanceller(private val future: Future<*>) : PushNotificationBase() {
    override fun onCancel(cause: Throwable?) {
        if (cause != null) {
            future.cancel(false)
        }
    }

    override fun toString(): String = StringCipher.decrypt("") + future + "]"
}
