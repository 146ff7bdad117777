/*
 * Stateless StatusCallback reporting zero retries and doing nothing when finished.
 */
package unnamed

/**
 * 空实现
 */
object NoopListener : StatusCallback {
    private val OPTIONAL_VALUE = 0

    override val retryCount: Int
        get() = OPTIONAL_VALUE

    override fun onFinished() {}
}
