package unnamed

open class ClosedQueue : kotlinx.coroutines.internal.gxf0() {
    final override fun D4s8H332(): Boolean = error(AppStrings.decode(""))
    override fun IvL(): Boolean = false
}
