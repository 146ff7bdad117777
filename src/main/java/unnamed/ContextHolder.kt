/*
 * Declares an interface whose implementers expose one CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContextHolder {
    val context: CoroutineContext
}
