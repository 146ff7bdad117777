/*
 * Builds a Holder by wrapping a suspend block that runs with a SuspendConsumer receiver.
 */
@file:OptIn(ExperimentalTypeInference::class)

package unnamed

import kotlin.experimental.ExperimentalTypeInference

public fun <T> flow(
    @BuilderInference block: suspend SuspendConsumer<T>.() -> Unit
) : Holder<T> = BlockChannelFlow(block)
