/*
 * Reads offer, bonus and reward settings from Repository.getConfig() and derives rate tiers,
 * combined offer lists, a config key and per-offer reward points from them. The getters fetch the
 * config again on each call, so they reflect whatever Repository currently returns.
 */
package unnamed

object OfferCalculator {

    private fun getRateTiers(): List<RatioPair> {
        return Repository.getConfig().getBonuses()
    }

    /**
     * Scans the tiers in list order and keeps the last one whose usd is at or below usdRate; with
     * usd 0, 5 and 10 and a rate of 7 it returns the 5 tier. When none match, it falls back to the
     * last tier. An empty list gives RatioPair(0, 1.0).
     */
    fun getRateTier(usdRate: Float): RatioPair {
        val tiers = getRateTiers()
        if (tiers.isEmpty()) return RatioPair(0, 1.0)

        var result = tiers.last()  // 默认取最后一档

        for (tier in tiers) {
            if (usdRate >= tier.usd) {
                result = tier
            }
        }

        return result
    }

    /**
     * Concatenates the four sources in this order without removing duplicates.
     */
    fun getOfferList(): List<Offer> {
        val offers = mutableListOf<Offer>().apply {
            val manager = OfferSource
            addAll(manager.getOffers())
            addAll(manager.copyPrimaryOffers())
            addAll(manager.copyFallbackOffers())
            addAll(RemoteConfigCache.snapshotItems())
        }
        return offers
    }

     fun isOfferEnabled(): Boolean {
        return Repository.getConfig().isOfferEnabled()
    }

    fun getMaxOffers(): Int {
        return Repository.getConfig().getMaxLevel()
    }

    fun getRefreshInterval(): Int {
        return Repository.getConfig().interval
    }

    fun getTimeout(): Int {
        return Repository.getConfig().getMaxDelay()
    }

    fun getBonusRate(): Int {
        return Repository.getConfig().getThreshold()
    }

    fun getItems(): List<TaskRewardInfo> {
        return Repository.getConfig().getLevels()
    }

    fun getTotalWeight(): Double {
        return getItems().sumOf { it.rewardRate }
    }

    fun getMaxRetry(): Int {
        return Repository.getConfig().getRetryCount()
    }

    fun getLimit(): Int {
        return Repository.getConfig().getSessionLimit()
    }

    fun getPageSize(): Int {
        return Repository.getConfig().getExtraLimit()
    }

    fun getConfigKey(): String {
        val config = Repository.getConfig()
        // Joins version, baseScore and interval with underscores; for example, 3, 100 and 60 give
        // 3_100_60.
        val str = "${config.version}_${config.baseScore}_${config.interval}"
        return str
    }

    fun getTotalScore(): Int {
        return getRefreshInterval() + getLimit() + getTimeout()
    }


    fun buildOfferItems(
        offer: Offer,
        listSize: Int = 3,
        ): List<PricePair> {
        val totalWeight = getTotalWeight()
        val limit = listSize
        val tasks = this.getItems().let {
            if (it.size > limit) it.subList(0, limit) else it
        }

        return tasks.map { info ->
            val suggestedPoint = ((info.rewardRate * 1.0 / totalWeight) * (offer.expireTime * totalWeight)).toInt()
            PricePair(suggestedPoint, info.targetSecond)
        }.toMutableList()
    }

}
