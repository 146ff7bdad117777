/*
 * Exceptional completion for a continuation that uses the given cause, or a CancellationException
 * naming the continuation when the cause is null. tryResume lets exactly one caller win the
 * resume.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

internal class ResumeOnceException(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    if (cause != null) cause
    else java.util.concurrent.CancellationException("".sd() + continuation + "".sd()),
    handled
) {
    companion object {
        private val RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            ResumeOnceException::class.java, "".sd()
        )
    }

    @Volatile
    private var _resumed = 0

    // true only for the first caller
    fun tryResume() = RESUMED_UPDATER.compareAndSet(this, 0, 1)

}
