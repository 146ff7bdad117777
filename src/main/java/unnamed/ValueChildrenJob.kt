/*
 * Job that attaches to its parent when built, caches the ancestor check below as its leaf status,
 * and always allows children.
 */
package unnamed

open class ValueChildrenJob(parent: Job?) : CompositeDisposable(true), CoroutineJob {
    private val onlyValueChildren: Boolean

    init {
        attachTo(parent)
        onlyValueChildren = hasOnlyValueChildren()
    }

    /**
     * Climbs parents via ChildHandleNode handlers: true on reaching a leaf, false at any other
     * handler.
     */
    private fun hasOnlyValueChildren(): Boolean {
        val childNode = handler as? ChildHandleNode
            ?: return false

        var childJob = childNode.parent
        while (!childJob.isLeaf()) {
            val childNode = childJob.handler as? ChildHandleNode
                ?: return false
            childJob = childNode.parent
        }
        return true
    }

    override fun isLeaf(): Boolean {
        return onlyValueChildren
    }

    override fun allowsChildren(): Boolean {
        return true
    }
}
