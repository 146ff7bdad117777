/*
 * Error-handler contract marked internal; any use of it from code fails to compile.
 */
package unnamed

import kotlin.DeprecationLevel

@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases"
)
interface InternalErrorHandler : Disposable {
    fun handle(cause: Throwable?): Boolean
}
