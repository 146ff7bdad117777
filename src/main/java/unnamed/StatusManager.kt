package unnamed

/** Share-activation reward status: a reward can be taken once activated, at most twice (as RewardManager.checkActivation). */
class StatusManager private constructor() {
    fun isReady(): Boolean = KvStore.isActivate && KvStore.rewardCount < 2

    companion object {
        private val instance = StatusManager()

        @JvmStatic
        fun getInstance(): StatusManager = instance
    }
}
