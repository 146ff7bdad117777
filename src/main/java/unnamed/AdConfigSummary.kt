/*
 * Reduces a turn config to a type code 1, 2 or catch-all 3, plus the matching reward text.
 */
package unnamed

class AdConfigSummary(private val config: PlaylistData.TurnConfig) {
    val type: Int = when (config.type) {
        1 -> 1
        2 -> 2
        else -> 3
    }
    val value: String = when (config.type) {
        1 -> config.rewardForCash
        2 -> MoneyFormatter.formatPlain(config.reward)
        else -> ""
    }
}
