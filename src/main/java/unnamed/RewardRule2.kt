package unnamed

data class RewardRule2(
    val wanFenBi: Float,
    val adjustRatio: Double,
    val msg: String
)
