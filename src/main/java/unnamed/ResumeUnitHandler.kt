/*
 * On cancellation, resumes the held continuation normally with Unit, so the cause is not passed on
 * to it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeUnitHandler(private val continuation: Continuation<Unit>) : DisposableNode() {
    override fun onCancel(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
