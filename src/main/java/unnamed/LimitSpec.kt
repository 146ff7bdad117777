package unnamed

/**
 * One step of a redeem option's "double collection" conditions (OfferConfig/ItemModel.doubleConditions):
 * reaching [limit] (a level of the progress bar) gives the reward multiplied by [multiple].
 * Built by RemoteConfig2 as LimitSpec(triggerAmount, reqLevel, isLast, isFirst).
 */
data class LimitSpec(
    val multiple: Double,
    val limit: Int,
    private val last: Boolean,
    val isFirst: Boolean
) {
    /** The last (highest) condition of the list */
    fun isMax(): Boolean = last
}
