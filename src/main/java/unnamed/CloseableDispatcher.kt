/*
 * A coroutine dispatcher that can be closed.
 */
package unnamed

import java.io.Closeable
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

abstract class CloseableDispatcher : CoroutineDispatcher(), Closeable {
    /**
     * Lookup by this key returns null unless the context's dispatcher is a CloseableDispatcher.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableDispatcher>(CoroutineDispatcher, { it as? CloseableDispatcher })
}
