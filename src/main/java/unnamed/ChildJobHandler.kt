/*
 * Forwards cancellation to the child continuation, passing the cancellation cause that the child
 * derives from the parent.
 */
package unnamed

class ChildJobHandler(@JvmField val childJob: CancellableContinuation<*>) : BaseRewardItem() {
    override fun invoke(cause: Throwable?) {
        childJob.onParentCancelled(childJob.getCancellationCause(getParent()))
    }
}
