/*
 * Immutable value holding wanFenBi, an adjustment ratio and a message.
 */
package unnamed

data class RewardRate(
    val wanFenBi: Float,
    val adjustRatio: Double,
    val msg: String
)
