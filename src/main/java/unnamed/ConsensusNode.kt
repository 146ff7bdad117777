package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 基于共识值的原子操作：首个写入 _consensus 的决定即为最终结果。
 */
abstract class ConsensusNode<T : Any> : Modifier() {

    @Volatile
    private var _consensus: Any? = TagHolder.primaryTag // TagHolder.primaryTag 表示尚未决定

    /**
     * 决定共识值。
     * 如果尚未决定，它将通过原子操作将其设置为 [decision]。
     * 如果已决定，它将返回已决定的值。
     */
    fun decide(decision: Any?): Any? {
        val old = _consensus
        if (old !== TagHolder.primaryTag) return old // Already decided
        if (consensusUpdater.compareAndSet(this, TagHolder.primaryTag, decision)) {
            return decision
        }
        return _consensus // Lost the race, return the winner's decision
    }

    /**
     * 返回自身。
     */
    override fun getPriority() = this

    /**
     * 计算共识值，仅在尚未决定时调用。
     *
     * @param affected 被操作的对象。
     * @return 此操作的共识值。
     */
    abstract fun prepare(affected: T?): Any?

    /**
     * 以最终的共识值完成操作。
     *
     * @param affected 被操作的对象。
     * @param failure 最终决定的共识值。
     */
    abstract fun complete(affected: T?, failure: Any?)

    /**
     * 决定共识值（若尚未决定）并以其完成操作。
     */
    override fun apply(affected: Any?): Any? {
        var consensus = _consensus
        if (consensus === TagHolder.primaryTag)
            consensus = decide(prepare(affected as T?))
        complete(affected as T?, consensus)
        return consensus
    }

    /**
     * 默认返回 0。
     */
    open fun getTimeoutNanos(): Long {
        return 0
    }

    private companion object {
        val consensusUpdater: AtomicReferenceFieldUpdater<ConsensusNode<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                ConsensusNode::class.java,
                Any::class.java,
                StringDecoder2.decrypt("")
            )
    }


}
