/*
 * A channel send that passes its element to onUndeliveredElement when the send is cancelled or
 * removed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

internal class ReceiveWithCallback<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ChannelSend<E>(pollResult, cont) {
    override fun remove(): Boolean {
        // The handler runs only when this call actually removed the node.
        if (!super.remove()) return false
        onCancelled()
        return true
    }

    override fun onCancelled() {
        onUndeliveredElement.callUndeliveredElement(getResult(), cont.context)
    }
}
