package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BroadcastChannel

/** Failure handling of the channel copies (kotlinx Channels.common's cancelConsumed). */
object ChannelErrors {
    /** Cancels [channel] after its consumer failed with [cause], keeping [cause] as the cancellation's cause. */
    fun handleFailure(channel: BroadcastChannel<*>, cause: Throwable?) {
        channel.cancel(cause?.let {
            it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
        })
    }
}
