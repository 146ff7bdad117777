package unnamed

object OfferCalculator {

    private fun getRateTiers(): List<RatioPair> {
        return RemoteConfig4.getConfig().getBonuses()
    }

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

    fun getOfferList(): List<Offer> {
        val offers = mutableListOf<Offer>().apply {
            val manager = OfferManager2
            addAll(manager.getOffers())
            addAll(manager.copyPrimaryOffers())
            addAll(manager.copyFallbackOffers())
            addAll(RemoteConfigCache.snapshotItems())
        }
        return offers
    }

     fun isOfferEnabled(): Boolean {
        return RemoteConfig4.getConfig().isOfferEnabled()
    }

    fun getMaxOffers(): Int {
        return RemoteConfig4.getConfig().getMaxLevel()
    }

    fun getRefreshInterval(): Int {
        return RemoteConfig4.getConfig().interval
    }

    fun getTimeout(): Int {
        return RemoteConfig4.getConfig().getMaxDelay()
    }

    fun getBonusRate(): Int {
        return RemoteConfig4.getConfig().getThreshold()
    }

    fun getItems(): List<TaskRewardInfo> {
        return RemoteConfig4.getConfig().getLevels()
    }

    fun getTotalWeight(): Double {
        return getItems().sumOf { it.rewardRate }
    }

    fun getMaxRetry(): Int {
        return RemoteConfig4.getConfig().getRetryCount()
    }

    fun getLimit(): Int {
        return RemoteConfig4.getConfig().getSessionLimit()
    }

    fun getPageSize(): Int {
        return RemoteConfig4.getConfig().getExtraLimit()
    }

    fun getConfigKey(): String {
        val config = RemoteConfig4.getConfig()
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
