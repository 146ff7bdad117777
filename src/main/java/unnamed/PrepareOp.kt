package unnamed

/**
 * One step of a list operation that takes a channel node out of its queue (kotlinx LockFreeLinkedListNode.PrepareOp of
 * the pre-1.7 design; kotlinx 1.7 has no such type): the node resumes its waiter with [desc] as the idempotent token,
 * then calls [finishPrepare] so the operation can go on.
 */
abstract class PrepareOp(@JvmField val desc: Any) {
    abstract fun finishPrepare()
}
