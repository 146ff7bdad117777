/*
 * Wraps a lambda as a DisposableNode, passing any cancellation cause straight to it.
 */
package unnamed

internal class HandlerCompletion(private val handler: (Throwable?) -> Unit) : DisposableNode() {
    override fun onCancel(cause: Throwable?) = handler.invoke(cause)
}
