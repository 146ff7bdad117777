/*
 * Helpers that run an undelivered-element handler and capture anything it throws.
 * tryCallUndelivered either returns a new UndeliveredElementException or adds the failure to one
 * passed in. callUndeliveredElement reports any resulting exception through CoroutineExceptions,
 * and bindCancellationFun wraps that call as a cancellation callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EQUALS_MISSING")

@file:JvmName("UndeliveredElements")

package unnamed

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlin.coroutines.CoroutineContext

fun <E> ((E) -> Unit).callUndeliveredElement(element: E, context: CoroutineContext) {
    val ex = tryCallUndelivered(element, null)
    if (ex != null) {
        CoroutineExceptions.handleException(context, ex)
    }
}

internal fun <E> ((E) -> Unit).tryCallUndelivered(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        invoke(element)
    } catch (ex: Throwable) {
        // A new exception is made when none was passed, or when the passed one already has this
        // throwable as its cause; otherwise the throwable is added as suppressed.
        if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
            return UndeliveredElementException(AppStrings.decode("") + element, ex)
        }
        undeliveredElementException.addSuppressed(ex)
    }
    // Also reached when the handler does not throw, so the passed exception, null by default,
    // comes back unchanged.
    return undeliveredElementException
}

/**
 * The callback ignores its Throwable argument and only delivers the bound element.
 */
fun <E> ((E) -> Unit).bindCancellationFun(element: E, context: CoroutineContext): (Throwable) -> Unit =
    { _: Throwable ->
        callUndeliveredElement(element, context)
    }
