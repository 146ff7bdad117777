package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContextProvider : ContextHolder {
    override fun getContext(): CoroutineContext {
        return EmptyCoroutineContext
    }
}
