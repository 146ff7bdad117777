/*
 * Extension functions that let callers invoke JobOperations and FutureBinding in receiver style on
 * nullable jobs, contexts and continuations; each forwards its receiver unchanged as the first
 * argument.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext

fun Job?.toJob(): CoroutineJob = JobOperations.createJob(this)

fun Job?.cancelJob() = JobOperations.cancelAll(this)

fun CancellableContinuation<*>?.cancelFutureOn(future: Future<*>?) = FutureBinding.attach(this, future)

fun CoroutineContext?.cancelContext(): Unit = JobOperations.cancelContextJob(this)

fun Job?.cancelJobDefault(mask: Int, marker: Any?): CoroutineJob = JobOperations.createJobDefault(this, mask, marker)

fun CoroutineContext?.cancelContextWith(cause: CancellationException?): Unit = JobOperations.cancelWithCause(this, cause)
