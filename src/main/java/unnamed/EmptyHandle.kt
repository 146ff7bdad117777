/*
 * A do-nothing handle: dispose has no effect, and handle returns false for every cause, including
 * null.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

/**
 * [Disposable] that does nothing.
 */
internal object EmptyHandle : Disposable, InternalErrorHandler {
    override fun dispose() {}
    override fun toString(): String {
        return decrypt("")
    }

    override fun handle(cause: Throwable?): Boolean {
        return false
    }
}
