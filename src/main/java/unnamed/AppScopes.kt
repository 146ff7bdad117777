/*
 * Exposes the coroutine dispatchers as static members so that Java callers can reach the IO,
 * default and main dispatchers through one object.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppScopes {
    @JvmStatic
    val ioScope: CoroutineDispatcher = Dispatchers.IO

    private val mainScope: CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    val defaultScope: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    val mainDispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
