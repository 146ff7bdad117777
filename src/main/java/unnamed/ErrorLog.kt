/*
 * Holds a log tag and a channel extension that passes failures to ChannelErrors.handleFailure.
 */
package unnamed

import kotlinx.coroutines.channels.BroadcastChannel

object ErrorLog {
    @JvmField
    val LOG_TAG = ""

    @JvmStatic
    @PublishedApi
    internal fun BroadcastChannel<*>.reportFailure(e: Throwable) {
        ChannelErrors.handleFailure(this, e)
    }
}
