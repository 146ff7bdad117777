/*
 * Declares a job that sits in a CoroutineContext under its companion Key, with start, cancel and
 * join, completion handlers that return a Disposable, and attachChild for linking a ChildJob.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

interface Job : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<Job>

    public fun isActive(): Boolean

    public fun getCancellationException(): CancellationException

    /**
     * By default the handler runs on completion, not on cancelling, and runs at once if the job
     * has already finished.
     */
    public fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (cause: Throwable?) -> Unit
    ): Disposable

    public fun invokeOnCompletion(handler: (cause: Throwable?) -> Unit): Disposable

    public fun cancel(cause: CancellationException? = null)

    public fun attachChild(child: ChildJob): InternalErrorHandler

    public fun start(): Boolean

    public suspend fun join()
}
