package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

// Scopes owned by a screen or helper (the app's newScope/cancelScope, over kotlinx.coroutines like CoroutineScopes.kt).

/** A new scope on the main dispatcher, for one owner; cancel it with [cancelScope] when the owner goes. */
fun newScope(): CoroutineScope = CoroutineScope(Job() + AppScopes.mainDispatcher)

/** Cancels [scope] and every coroutine started in it. */
fun cancelScope(scope: CoroutineScope) {
    scope.cancel()
}

/** The same, called on the scope (`refreshJob?.cancelScope()`). */
@JvmName("cancelScopeOn")
fun CoroutineScope.cancelScope() = cancelScope(this)
