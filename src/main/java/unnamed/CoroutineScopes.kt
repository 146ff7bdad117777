package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The app's coroutine helpers (its copies of kotlinx's launch/async/withContext), over kotlinx.coroutines.

/** Starts [block] in [scope] with [context] added (launch). */
fun launchScope(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context, block = block)

/** Starts [block] in this scope with [dispatcher] added (launch). */
@JvmName("launchScopeOn")
fun CoroutineScope.launchScope(
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(dispatcher, block = block)

/** launch with the default start mode. */
fun launchScopeDefaults(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(context, block = block)

/** launch with the default start mode, in this scope. */
@JvmName("launchScopeDefaultsOn")
fun CoroutineScope.launchScopeDefaults(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, block = block)

/** Starts [block] at once in this scope and hands back its result to await (async). */
fun <T> CoroutineScope.launchScopeWithStart(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = async(context, block = block)

/** Runs [block] in [dispatcher] and waits for its result (withContext). */
suspend fun <T> awaitScope(
    dispatcher: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = withContext(dispatcher, block)

/** The app-wide scope for work that outlives screens; a failed child does not cancel the others. */
object AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
