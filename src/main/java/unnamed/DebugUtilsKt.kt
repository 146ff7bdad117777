@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

fun Any.classSimpleName(): String {
    return javaClass.simpleName
}

fun Any.hexAddress(): String {
    return Integer.toHexString(System.identityHashCode(this))
}

fun Continuation<*>.debugString(): String {
    if (this !is ContinuationState) {
        return runCatching { "${this}@${hexAddress()}" }
            .getOrElse {
                "${javaClass.name}@${hexAddress()}"
            }
    }
    return toString()
}
