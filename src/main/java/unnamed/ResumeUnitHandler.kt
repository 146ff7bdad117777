package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeUnitHandler(private val continuation: Continuation<Unit>) : DisposableNode() {
    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
