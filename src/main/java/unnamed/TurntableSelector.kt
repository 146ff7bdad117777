/*
 * Picks turntable rewards from the loaded schedule: a weighted random amount, the free
 * first-of-day entry, and the item to land on together with display labels. Each method re-reads
 * the schedule from Repository on every call, so nothing is cached between calls. pickItemPair
 * depends on findTurntableEntry for the free entry and on canSpend for the daily budget check.
 * computeWeighted resolves a rate ticket, picks a weight tier, then draws against cumulative
 * weights. Stored counters come from TurntableStore and RewardStore.
 */
package unnamed

import kotlin.random.Random

class TurntableSelector : BaseManager() {
    /**
     * Tag passed to every debug log call in this class.
     */
    private val logTag = sym("")
    // Returns the currently active playlist data, or null if none is loaded
    private fun currentData(): PlaylistData? = Repository.getConfig().getSchedule()

    // Returns true if the score plus the given tokens reaches the daily budget
    private fun canSpend(tokens: Int): Boolean {
        val cfg = OfferCalculator
        // For example, a bonus rate of 5 and 20 max offers give a budget of 100, so a score of 90
        // with 15 tokens reaches it.
        val dailyBudget = cfg.getBonusRate() * cfg.getMaxOffers()
        return RewardStore.getScore() + tokens >= dailyBudget
    }

    /**
     * Returns the day reward entry at [playTurntableDayFirstCount] when turntable items exist and
     * [curPlayTurntableFrequency] is 0; null otherwise or if the index is -1 or past the end.
     */
    fun findTurntableEntry(
        curPlayTurntableFrequency: Int = getFrequency(),
        playTurntableDayFirstCount: Int = TurntableStore.getRedeemCount()
    ): PlaylistData.DayReward? {
        val data = Repository.getConfig().getSchedule() ?: return null
        val turnConfigList = data.turnConfigList
        if (turnConfigList.isNullOrEmpty()) return null
        // Only a daily play count of 0 yields an entry, so later plays that day get null.
        if (curPlayTurntableFrequency != 0) return null

        val dayRewardList = data.dayRewardList
        if (dayRewardList.isNullOrEmpty()) return null

        if (playTurntableDayFirstCount == -1) return null
        if (playTurntableDayFirstCount >= dayRewardList.size) return null

        return dayRewardList[playTurntableDayFirstCount]
    }

    /**
     * Weighted random reward selection.
     * Picks the weight tier matching the ticket's ratio, selects a reward via cumulative random,
     * then scales it by the ticket's adjust ratio (at least 1).
     */
    fun computeWeighted(value: Int = 0): Int {
        val turnWeightList = currentData()?.turnWeightList
        if (turnWeightList == null || turnWeightList.isEmpty()) return 0

        // A nonzero value builds the ticket directly instead of asking Factory for one.
        val ticket = if (value != 0) {
            RewardRate(value.toFloat(), 1.0, "")
        } else {
            Factory.computeRate()
        }

        // Starts from the last tier's weights, and each tier whose usd is at or below wanFenBi
        // replaces them, so the last qualifying tier in list order wins. With tiers at usd 0, 10
        // and 50 and a wanFenBi of 20, tier 1 is used; if no tier qualifies, the last tier is
        // used.
        var weights: List<Number>? = turnWeightList.last().weights
        for (entry in turnWeightList) {
            if (ticket.wanFenBi >= entry.usd) {
                DebugRunner.runIfDebug {
                    Logger.log(logTag, sym("") + ticket.wanFenBi + sym("") + entry.usd + sym("") + entry)
                }
                weights = entry.weights
            }
        }

        // Debug-only dump of which tiers qualify; it does not change the result.
        DebugRunner.runIfDebug {
            log(logTag, sym(""))
            log(logTag, sym("") + ticket.msg)
            var first = true
            for ((index, tier) in turnWeightList.withIndex()) {
                if (ticket.wanFenBi >= tier.usd) {
                    if (first) {
                        log(logTag, sym("") + index + sym("") + tier.weights)
                        first = false
                    } else {
                        log(logTag, sym("") + index + sym("") + tier.weights)
                    }
                } else {
                    log(logTag, sym("") + index + sym("") + tier.weights)
                }
            }
        }

        var reward = 0
        if (weights != null && weights.isNotEmpty()) {
            val data = Repository.getConfig().getSchedule()!!
            // Rewards are read at the same index as weights, so this list is expected to be at
            // least as long as the weights.
            val turnRewardList = data.turnRewardList!!
            DebugRunner.runIfDebug { log(logTag, sym("") + turnRewardList) }

            // Running totals, for example weights [5, 3, 2] give [5, 8, 10] and a total of 10.
            val cumulative = ArrayList<Int>(weights.size)
            var cumSum = 0
            DebugRunner.runIfDebug { log(logTag, sym("") + weights + sym("")) }
            for (i in weights.indices) {
                val w = weights[i].toInt()
                DebugRunner.runIfDebug { log(logTag, sym("") + i + sym("") + cumSum + "+" + w + sym("")) }
                cumSum += w
                cumulative.add(cumSum)
            }
            DebugRunner.runIfDebug {
                log(logTag, sym("") + weights)
                log(logTag, sym("") + cumulative)
            }
            val total = cumSum
            DebugRunner.runIfDebug { log(logTag, sym("") + total + sym("")) }

            // When the total is 0, the range 1..0 is empty and random throws, so picked falls back
            // to 1; no cumulative value then reaches it, reward stays 0, and the result is 1.
            val picked: Int = try {
                (1..total).random(Random.Default)
            } catch (e: Exception) {
                1
            }
            DebugRunner.runIfDebug { log(logTag, sym("") + picked) }
            // Takes the first index whose running total is at least picked; with [5, 8, 10], a
            // pick of 6 lands on index 1.
            for (idx in cumulative.indices) {
                DebugRunner.runIfDebug {
                    log(logTag, sym("") + picked + sym("") + idx + sym("") + turnRewardList[idx].toInt())
                }
                if (picked <= cumulative[idx]) {
                    reward = turnRewardList[idx].toInt()
                    DebugRunner.runIfDebug {
                        log(logTag, sym("") + idx + sym("") + cumulative[idx] + sym("") + reward)
                    }
                    break
                }
            }
        }

        // Scales the reward and floors it at 1, for example 40 with a ratio of 0.5 gives 20, and 0
        // gives 1.
        val adjusted = maxOf((reward * ticket.adjustRatio).toInt(), 1)
        DebugRunner.runIfDebug {
            log(logTag, sym("") + ticket.msg + sym("") + reward + sym("") + ticket.adjustRatio + sym("") + adjusted)
        }
        return adjusted
    }

    // Returns the sum of type-2 day rewards minus the current tokens, never below 0; 0 if no data
    fun computeTotalBonus(): Int {
        // Without turntable weights the method returns 0 even if day rewards exist.
        if (Companion.hasData()) {
            if (isDebug()) log(logTag, sym(""))
            val data = currentData() ?: return 0
            val dayRewardList = data.dayRewardList
            if (isDebug()) log(logTag, sym("") + dayRewardList)
            if (dayRewardList.isNullOrEmpty()) return 0
            var total = 0
            for (entry in dayRewardList) {
                if (entry.type == 2) {
                    total += entry.reward.toInt()
                }
            }
            val tokens = TurntableStore.getTokens()
            if (isDebug()) log(logTag, sym("") + total + sym("") + tokens)
            // For example, type-2 rewards of 30 and 20 with 35 tokens give 15; with 60 tokens the
            // result is clamped to 0.
            return maxOf(0, (total - tokens).toInt())
        }
        return 0
    }

    /**
     * Copies the turntable items, fills in their cash labels and picks the item matching the
     * entry from [findTurntableEntry], or a random type-2 item otherwise.
     * Returns a pair of the copied list and the selected item, or null if no data is available.
     */
    fun pickItemPair(): Pair<List<PlaylistData.TurnConfig>, PlaylistData.TurnConfig>? {
        if (!Companion.hasData()) return null
        val data = Repository.getConfig().getSchedule() ?: return null
        val turnConfigList = data.turnConfigList
        if (turnConfigList.isNullOrEmpty()) return null

        // Builds a new list from item.copy() results, and every later edit to reward or
        // rewardForCash goes to these entries.
        val itemsCopy = ArrayList<PlaylistData.TurnConfig>()
        for (item in turnConfigList) {
            itemsCopy.add(item.copy())
        }

        val ttcdForFreeItem = findTurntableEntry()
        val countryInfo = RedeemController.getCountryInfo()
        val activityIdMap = LinkedHashMap<Int, Pair<RewardRule, PriceAmount>>()

        for (item in itemsCopy) {
            // Every item first gets a country-formatted label; a matched item below gets its label
            // overwritten.
            item.rewardForCash = countryInfo.symbol + countryInfo.format(item.reward)
        }

        var selectedIndex = -1
        val bonusCandidates = ArrayList<Any>()

        val priceItems = loadPriceItems(Catalog.getPriceItems())
        if (priceItems != null) {
            for (pair in priceItems) {
                // Keyed by activityId, so a later pair with the same id replaces an earlier one.
                activityIdMap[pair.second.activityId] = pair
            }
        }

        // With no price items, the free entry is ignored and a random type-2 item is chosen. The
        // item's id minus 1 is used as its position, which treats ids as one-based list positions.
        if (activityIdMap.isEmpty()) {
            val rewardItems = itemsCopy.filter { it.type == 2 }
            val picked = rewardItems.random(Random.Default)
            val randomIndex = picked.id - 1
            return Pair(itemsCopy, itemsCopy[randomIndex])
        }

        for (key in activityIdMap.keys) {
            bonusCandidates.add(key)
        }

        var found = false
        var foundIndex = 0
        // Stops at the first match. A type-1 item matches only a type-1 entry with the same rdmId,
        // and its price is looked up by that rdmId among the activityId keys. A type-2 item
        // matches any type-2 entry, so the first type-2 item in the list takes it.
        for ((index, item) in itemsCopy.withIndex()) {
            when (item.type) {
                1 -> {
                    val matched = if (ttcdForFreeItem != null && ttcdForFreeItem.type == 1) {
                        ttcdForFreeItem.rdmId == item.rdmId
                    } else {
                        false
                    }
                    if (matched && ttcdForFreeItem != null) {
                        val pair = activityIdMap[item.rdmId]
                        if (pair != null) {
                            item.reward = pair.second.amount
                            item.rewardForCash = pair.second.addAndFormat(pair.first.commission)
                        } else {
                            item.reward = ttcdForFreeItem.reward
                            item.rewardForCash = ttcdForFreeItem.reward.toString()
                        }
                        foundIndex = index
                        found = true
                        break
                    }
                }
                2 -> {
                    val matched = ttcdForFreeItem != null && ttcdForFreeItem.type == 2
                    if (matched && ttcdForFreeItem != null) {
                        item.reward = ttcdForFreeItem.reward
                        item.rewardForCash = ttcdForFreeItem.reward.toString()
                        foundIndex = index
                        found = true
                        break
                    }
                }
            }
        }

        // Without a match, the same id-based random type-2 pick as above is used.
        if (!found) {
            val rewardItems = itemsCopy.filter { it.type == 2 }
            val picked = rewardItems.random(Random.Default)
            selectedIndex = picked.id - 1
        } else {
            selectedIndex = foundIndex
        }
        val selected = itemsCopy[selectedIndex]
        if (selected.type == 2) {
            val amount = selected.reward.toInt()
            // A positive type-2 amount that would reach the daily budget is replaced by -1.0 on
            // the returned item.
            if (amount > 0 && canSpend(amount)) {
                DebugRunner.runIfDebug { Logger.log(logTag, sym("") + selected + sym("")) }
                selected.reward = -1.0
            }
        }
        return Pair(itemsCopy, selected)
    }

    companion object {
        // Returns true if playlist data has been loaded and contains turntable weights
        fun hasData(): Boolean =
            Repository.getConfig().getSchedule()?.turnWeightList?.isNotEmpty() == true
    }

    // Returns the daily turntable count from the playlist data, or null if none is loaded
    fun getPlayCount(): Int? = currentData()?.dailyTurntableCount

    /**
     * Daily play count from TurntableStore; it is the default frequency used by
     * findTurntableEntry.
     */
    fun getFrequency(): Int = TurntableStore.getDailyCount()
}
