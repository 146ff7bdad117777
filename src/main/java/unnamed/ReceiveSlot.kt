package unnamed

/**
 * A channel queue node that an element can be handed to: a waiting receiver, or the channel's [ClosedChannel] mark
 * (kotlinx ReceiveOrClosed of the pre-1.7 channel design).
 */
interface ReceiveSlot<in E> {
    /** What an offer that reached this node returns: the offer-success mark for a receiver, the mark itself when closed. */
    fun getResult(): Any?

    /** Tries to resume this receiver with [value]; the resume token, or null when it could not be resumed. */
    fun tryResumeSend(value: E, otherOp: PrepareOp?): BracketedSymbol?

    /** Completes a resume that [tryResumeSend] started. */
    fun completeReceive(value: E)

    /** This node as the channel's closed mark, if it is one. */
    fun asClosed(): ClosedChannel<*>?
}
