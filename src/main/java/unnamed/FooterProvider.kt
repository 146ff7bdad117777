package unnamed

/**
 * Callers (Factory, ItemHelper, BannerEntry, ReminderNotification*) call the points/offer store FooterProvider:
 * it is [RewardStore] (getScore, getLastScore, applyScoreChange, hasCachedOffer, cacheOfferInfo, addBalance,
 * get/setHasCount, isActive, isTutorialDone, isFinished, isPendingReward, isDismissed ...).
 */
typealias FooterProvider = RewardStore
