package unnamed

/**
 * Pushes the user's share-reward state to the share server when the activated-share count changed:
 * re-submits the current coin amount and gap message (RewardManager.showGapNotice), which also refreshes the share link.
 */
object RewardSyncService {
    @JvmStatic
    fun sync(force: Boolean) {
        if (!force && !RewardManager.isEnabled()) return
        RewardManager.showGapNotice()
    }
}
