/*
 * Marks a channel that has been closed and serves as both a send slot and a receive slot:
 * tryResumeSend and prepare always return ResumeToken.DEFAULT, and its completion hooks do
 * nothing. Send and receive errors use closeCause when it is set.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Represents a closed channel.
 */
class ClosedChannel<E>(
    @JvmField val closeCause: Throwable?
) : SendSlot(), ReceiveSlot<E> {

    override fun getResult(): ClosedChannel<E> = this

    override fun completeReceive(value: E) {}

    /**
     * A null closeCause yields a new ClosedReceiveChannelException on each call, not a shared
     * instance; getSendException does the same with ClosedSendChannelException.
     */
    fun getReceiveException(): Throwable = closeCause ?: ClosedReceiveChannelException(StringCipher.decrypt(""))

    fun getSendException(): Throwable = closeCause ?: ClosedSendChannelException(StringCipher.decrypt(""))

    override fun complete() {}

    override fun tryResumeSend(value: E, otherOp: PrepareOp?): BracketedSymbol? = ResumeToken.DEFAULT

    override fun prepare(otherOp: PrepareOp?): BracketedSymbol? = ResumeToken.DEFAULT

    override fun asClosed(): ClosedChannel<E> = this

    override fun onClosed(closed: ClosedChannel<*>) {}
    override fun toString(): String = StringCipher.decrypt("") + this.hexAddress() + "[" + closeCause + "]"
}
