package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object EmptyContextProvider : CoroutineScope, ContextHolder {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
