package unnamed

import java.io.Closeable
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class CloseableDispatcher : ContextDispatcher(), Closeable {
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<ContextDispatcher, CloseableDispatcher>(ContextDispatcher, { it as? CloseableDispatcher })
}
