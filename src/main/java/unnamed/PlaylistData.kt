/*
 * Mutable model for turntable settings: a daily count and four nullable lists, with defaults on
 * every field so each class can be built with no arguments.
 */
package unnamed

data class PlaylistData(
    var dailyTurntableCount: Int = 0,
    var turnConfigList: List<TurnConfig>? = null,
    var turnRewardList: List<Int>? = null,
    var turnWeightList: List<TurnWeight>? = null,
    var dayRewardList: List<DayReward>? = null
) {
    data class TurnConfig(
        val id: Int = 0,
        val rdmId: Int = -1,
        var reward: Double = -1.0,
        var type: Int = 0,
        var rewardForCash: String = ""
    )

    data class TurnWeight(
        var usd: Int = 0,
        var weights: List<Int>? = null
    )

    /**
     * Unlike TurnConfig, every field is read-only after construction.
     */
    data class DayReward(
        val day: Int = 0,
        val rdmId: Int = -1,
        val reward: Double = -1.0,
        val type: Int = 0
    )
}
