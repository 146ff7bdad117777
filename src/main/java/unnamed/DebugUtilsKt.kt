/*
 * Debug helpers that build identity strings for objects and continuations from class names and
 * identity-hash hex addresses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation

fun Any.classSimpleName(): String {
    return javaClass.simpleName
}

fun Any.hexAddress(): String {
    return Integer.toHexString(System.identityHashCode(this))
}

fun Continuation<*>.debugString(): String {
    if (this !is DispatchedContinuation) {
        // Uses the class name if the object's own toString throws.
        return runCatching { "${this}@${hexAddress()}" }
            .getOrElse {
                "${javaClass.name}@${hexAddress()}"
            }
    }
    return toString()
}
