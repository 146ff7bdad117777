package unnamed

import kotlinx.coroutines.internal.gxf0

abstract class CancelHandler : gxf0(), (Throwable) -> Unit {
    abstract fun onCancel(cause: Throwable?)
}
