package unnamed

internal class ReceiveWithCallback<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ChannelSend<E>(pollResult, cont) {
    override fun tryResumeReceive(): Boolean {
        if (!super.tryResumeReceive()) return false
        onCancelled()
        return true
    }

    override fun onCancelled() {
        callUndeliveredElement(onUndeliveredElement, getResult(), cont.context)
    }
}
