package unnamed

/**
 * Receives the share reward that RewardManager's sync loop finds while the app is in the foreground
 * (the screen showing share rewards registers itself; MainActivity clears it on destroy).
 */
interface RewardNotifier {
    fun onShareReward(reward: Double)

    companion object {
        @Volatile
        private var listener: RewardNotifier? = null

        @JvmStatic
        fun setListener(notifier: RewardNotifier?) {
            listener = notifier
        }

        @JvmStatic
        fun getInstance(): RewardNotifier? = listener
    }
}
