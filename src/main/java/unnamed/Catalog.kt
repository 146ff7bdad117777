package unnamed

import kotlin.random.Random

/**
 * The lucky wheel's state and prizes (SpinDialog), on top of the wheel schedule of the redeem config
 * ([RemoteConfig2.getSchedule]) and the daily spin counters kept by [TurntableStore]; also tells whether the
 * redeem config of the user's country has been loaded.
 */
object Catalog {

    private fun schedule(): PlaylistData? = Repository.getConfig().getSchedule()

    /** The redeem options of the user's country are loaded. */
    @JvmStatic
    fun isCountryReady(): Boolean = Repository.getConfig().getLevels().isNotEmpty()

    /** Points won on the wheel (tokens), which count into the user's total (Factory.computeRate). */
    @JvmStatic
    fun H5(): Long = TurntableStore.getTokens().toLong()

    /** The redeem price pages of the remote config (the same field CountryPageRepository reads). */
    @JvmStatic
    fun getPriceItems(): List<PriceAmount>? =
        PageParser.parse(ConfigStore.getConfigJson()?.optString(StringCipher.decrypt("")))

    /** The user's [score] reaches the points the current any-time redeem round needs. */
    @JvmStatic
    fun canAffordScore(score: Int): Boolean {
        val round = RedeemController.resultList.firstOrNull { it.isAnyTime && it.isAnyTimeCurRound } ?: return false
        return score >= round.neededCurrency
    }

    /** Reloads the redeem items (records and the main screen's task list), e.g. on the Redeem tab's pull-to-refresh. */
    @JvmStatic
    fun refresh() {
        TaskSyncManager.syncOnResume()
    }

    /** Whether the auto-pay item [redeemId] can be started now (not running, service on). */
    /** first = spins used today, second = spins allowed per day. */
    @JvmStatic
    fun spinUsage(): Pair<Int, Int> = Pair(TurntableStore.getDailyCount(), schedule()?.dailyTurntableCount ?: 0)

    @JvmStatic
    fun remainingSpins(): Int {
        val usage = spinUsage()
        return (usage.second - usage.first).coerceAtLeast(0)
    }

    /** How many spins were made today (reported with the wheel events). */
    @JvmStatic
    fun spinNumber(): Int = TurntableStore.getDailyCount()

    /** A spin uses up one of today's spins. */
    @JvmStatic
    fun onSpinStart() {
        TurntableStore.incrementDailyCount()
    }

    /** After the first spin of a day the next day reward of the schedule comes into play. */
    @JvmStatic
    fun onSpinEnd() {
        if (TurntableStore.getDailyCount() == 1) {
            TurntableStore.setRedeemCount(TurntableStore.getRedeemCount() + 1)
        }
    }

    /**
     * The wheel's items (copies) and the item the next spin stops on: on the first spin of a day the
     * item of that day's reward, otherwise a random coin item. Null when no schedule is loaded.
     */
    @JvmStatic
    fun wheelPrizes(): Pair<List<PlaylistData.TurnConfig>, PlaylistData.TurnConfig?>? {
        val data = schedule() ?: return null
        val source = data.turnConfigList
        if (source.isNullOrEmpty()) return null
        val items = source.map { it.copy() }
        for (item in items) {
            if (item.rewardForCash.isEmpty() && item.reward > 0) {
                item.rewardForCash = MoneyFormatter.formatPlain(item.reward)
            }
        }

        var selected: PlaylistData.TurnConfig? = null
        val dayReward = todayReward(data)
        if (dayReward != null) {
            selected = when (dayReward.type) {
                1 -> items.firstOrNull { it.type == 1 && it.rdmId == dayReward.rdmId }
                2 -> items.firstOrNull { it.type == 2 }?.also { it.reward = dayReward.reward }
                else -> null
            }
        }
        if (selected == null) {
            val coins = items.filter { it.type == 2 }
            selected = if (coins.isNotEmpty()) coins.random(Random.Default) else null
        }
        return Pair(items, selected)
    }

    /** The day reward that applies when no spin was made yet today. */
    private fun todayReward(data: PlaylistData): PlaylistData.DayReward? {
        if (TurntableStore.getDailyCount() != 0) return null
        val days = data.dayRewardList
        if (days.isNullOrEmpty()) return null
        val index = TurntableStore.getRedeemCount()
        return if (index in days.indices) days[index] else null
    }

    /**
     * The won prize with its final amount; coin prizes without a set amount get one drawn from the
     * schedule's reward weights, and coins are credited at once.
     */
    @JvmStatic
    fun resolvePrize(prize: PlaylistData.TurnConfig): PlaylistData.TurnConfig {
        val result = prize.copy()
        if (result.type == 2) {
            if (result.reward <= 0) {
                result.reward = drawReward().toDouble()
            }
            result.rewardForCash = MoneyFormatter.formatPlain(result.reward)
            TurntableStore.addTokens(result.reward)
        }
        return result
    }

    /** Weighted pick from the schedule's reward list (weights of the last tier), at least 1. */
    private fun drawReward(): Int {
        val data = schedule() ?: return 1
        val rewards = data.turnRewardList
        val weights = data.turnWeightList?.lastOrNull()?.weights
        if (rewards.isNullOrEmpty() || weights.isNullOrEmpty()) return 1
        val count = minOf(rewards.size, weights.size)
        val total = (0 until count).sumOf { weights[it].coerceAtLeast(0) }
        if (total <= 0) return rewards[0].coerceAtLeast(1)
        var pick = Random.Default.nextInt(total)
        for (i in 0 until count) {
            pick -= weights[i].coerceAtLeast(0)
            if (pick < 0) return rewards[i].coerceAtLeast(1)
        }
        return rewards[count - 1].coerceAtLeast(1)
    }
}
