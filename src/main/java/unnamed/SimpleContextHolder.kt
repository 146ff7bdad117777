/*
 * Holds a CoroutineContext; toString puts the context between a prefix and a closing parenthesis.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class SimpleContextHolder(override val context: CoroutineContext) : ContextHolder {

    override fun toString(): String {
        var prefix: String = StringCipher.decrypt("")
        return prefix + context + ")"
    }
}
