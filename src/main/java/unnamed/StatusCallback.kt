/*
 * Callback contract that exposes a retry count and is notified on finish.
 */
package unnamed

public interface StatusCallback {
    val retryCount: Int
    fun onFinished()
}
