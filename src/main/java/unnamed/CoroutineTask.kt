/*
 * Runs a suspend block as a job: the block is created unstarted with this job as receiver and
 * completion. onStart then resumes it, so the block begins only when the job starts.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class CoroutineTask(
    parentContext: CoroutineContext,
    block: suspend ContextHolder.() -> Unit
) : ExceptionLoggingJob(parentContext, false) {

    private val continuation: Continuation<Unit> =
        block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        continuation.resumeWithUnit(this)
    }
}
