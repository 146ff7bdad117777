package unnamed

object AppScopes {
    @JvmStatic
    val ioScope: CoroutineDispatcher = createDispatcher()

    private val mainScope: CoroutineDispatcher = SingletonDispatcher

    @JvmStatic
    val defaultScope: CoroutineDispatcher = DispatcherHolder.getDispatcher()

    @JvmStatic
    val mainDispatcher: kotlinx.coroutines.Dj2fj3d8
        get() = MainDispatcherHolder.dispatcher
}
