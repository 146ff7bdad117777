/*
 * Exposes a CoroutineDispatcher as a plain Executor by dispatching each command with an empty
 * context, and Executor.from unwraps it back to that dispatcher.
 */
package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class DispatcherExecutor(
    @JvmField
    var dispatcher: CoroutineDispatcher
) : Executor {

    override fun execute(command: Runnable) {
        dispatcher.dispatch(EmptyCoroutineContext, command)
    }

    override fun toString(): String = dispatcher.toString()
}
