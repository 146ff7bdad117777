package unnamed

/**
 * A sender suspended on a channel with its element (kotlinx SendElement of the pre-1.7 channel design): taking the
 * element resumes [cont], closing the channel resumes it with the channel's send exception.
 */
open class ChannelSend<E>(
    private val pollResult: E,
    @JvmField val cont: CancellableContinuation<Unit>
) : SendSlot() {
    override fun getResult(): E = pollResult

    override fun prepare(otherOp: PrepareOp?): BracketedSymbol? {
        cont.tryResume(Unit, otherOp?.desc) ?: return null
        otherOp?.finishPrepare()
        return ResumeToken.DEFAULT
    }

    override fun complete() = cont.completeResume(ResumeToken.DEFAULT)

    override fun onClosed(closedChannel: ClosedChannel<*>) =
        cont.resumeWith(Result.failure(closedChannel.getSendException()))

    override fun toString(): String = this.classSimpleName() + "@" + this.hexAddress() + "(" + pollResult + ")"
}
