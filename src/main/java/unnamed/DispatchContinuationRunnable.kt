/*
 * Wraps a cancellable continuation in a Runnable that, when run, resumes it with Unit without
 * dispatching it again.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

private class DispatchContinuationRunnable(
        private val dispatcher: CoroutineDispatcher,
        private val continuation: CancellableContinuation<Unit>
    ) : Runnable {
        override fun run() {
            with(continuation) { dispatcher.resumeUndispatched(Unit) }
        }
    }
