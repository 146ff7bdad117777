/*
 * Wraps a suspending block, run on a SuspendConsumer receiver, as a ValueHolder subclass with an
 * empty body.
 */
package unnamed

internal class BlockChannelFlow<T>(private val block: suspend SuspendConsumer<T>.() -> Unit) : ValueHolder<T>() {}
