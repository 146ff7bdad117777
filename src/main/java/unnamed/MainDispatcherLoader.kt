/*
 * Builds the main coroutine dispatcher once, when the object is initialized, from the
 * MainDispatcherFactory with the highest loadPriority. A system property chooses between a helper
 * loader and a plain ServiceLoader lookup. Any throwable, or finding no factory, yields the result
 * of wrapError instead.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.internal.tryCreateDispatcher
import java.util.ServiceLoader
import kotlin.jvm.JvmField

/**
 * Creates the main dispatcher from the [MainDispatcherFactory] with the highest load priority.
 */
object MainDispatcherLoader {
    private val useFastPath: Boolean = SystemPropertyUtils.getBooleanProperty(
        AppStrings.decode(""),
        true
    )

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = createMainDispatcher()

    private fun createMainDispatcher(): MainCoroutineDispatcher = try {
        val factories = if (useFastPath) {
            ServiceLoaderHelper.loadMainDispatcherFactories()
        } else {
            ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
                .iterator().asSequence().toList()
        }
        // maxByOrNull gives null for an empty list, which leads to wrapError with no cause; the
        // chosen factory also receives the full factory list.
        factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
            ?: wrapError()
    } catch (error: Throwable) {
        // Catches failures from both loading the factories and creating the dispatcher.
        wrapError(error)
    }
}
