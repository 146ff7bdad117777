package unnamed

abstract class PushBaseConfig : (Throwable) -> Unit {
    abstract fun handle(cause: Throwable)
}
