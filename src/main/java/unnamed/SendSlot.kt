package unnamed

import kotlinx.coroutines.internal.gxf0

abstract class SendSlot : gxf0() {
    abstract fun getResult(): Any?
    abstract fun onClosed(closedChannel: ClosedChannel<*>)
    open fun onCancelled() {}
    abstract fun prepare(otherOp: gxf0.gxf0_2): BracketedSymbol?
    abstract fun complete()
}
