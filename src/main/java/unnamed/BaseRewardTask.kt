package unnamed

/**
 * A cancel handler that acts before the continuation resumes (kotlinx's BeforeResumeCancelHandler):
 * subclasses do their work in [cancelNode], whichever way the handler is called.
 */
internal abstract class BaseRewardTask : CancelHandler() {
    abstract fun cancelNode(cause: Throwable?)

    override fun onCancel(cause: Throwable?) = cancelNode(cause)

    override fun invoke(cause: Throwable) = cancelNode(cause)
}
