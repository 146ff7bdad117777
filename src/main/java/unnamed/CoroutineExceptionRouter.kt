/*
 * Routes a coroutine failure to the context's CoroutineExceptionHandler. It falls back to
 * CoroutineExceptions.handleException when there is no handler, or when the handler itself throws;
 * in that case both exceptions are combined.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal object CoroutineExceptionRouter {
  fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
    try {
      context[CoroutineExceptionHandler]?.let {
        it.handleException(context, e)
        return
      }
    } catch (t: Throwable) {
      CoroutineExceptions.handleException(
        context,
        combineExceptions(e, t),
      )
      return
    }
    CoroutineExceptions.handleException(context, e)
  }
  

  fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // When the handler rethrows the very exception it got, that exception is passed on unwrapped.
    if (originalException == thrownException) return originalException
    val runtimeException = RuntimeException(StringCipher.decrypt(""), thrownException)
    runtimeException.addSuppressed(originalException)
    return runtimeException
  }
}
