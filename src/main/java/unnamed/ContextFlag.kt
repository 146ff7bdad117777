/*
 * Coroutine context element carrying one mutable boolean, found through its companion Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ContextFlag : AbstractCoroutineContextElement(Key) {
    @JvmField
    var flag: Boolean = false

    companion object Key : CoroutineContext.Key<ContextFlag>
}
