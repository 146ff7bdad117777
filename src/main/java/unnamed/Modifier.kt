package unnamed

abstract class Modifier {
    abstract fun getPriority(): ConsensusNode<*>?

    abstract fun apply(affected: Any?): Any?

    /**
     * True when both modifiers have a priority and this one's value is lower than the other's.
     */
    fun isBefore(that: Modifier): Boolean {
        val thisPriority: ConsensusNode<*>? = this.getPriority()
        if (thisPriority == null) return false
        val thatPriority: ConsensusNode<*>? = that.getPriority()
        if (thatPriority == null) return false
        return thisPriority.getTimeoutNanos() < thatPriority.getTimeoutNanos()
    }

    override fun toString(): String {
        return this.classSimpleName() + "@" + this.hexAddress()
    }
}
