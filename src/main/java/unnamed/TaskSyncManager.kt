package unnamed

/** Re-reads the main screen's redeem items (TaskCenter) so the status panel and badges follow them. */
object TaskSyncManager {
    fun sync() {
        if (TaskCenter.isReady() || TaskCenter.isEnabled()) {
            TaskCenter.loadTasks()
        }
    }

    /** On resume the stored records may have changed while the app was away. */
    fun syncOnResume() {
        RedeemController.init()
        sync()
    }
}
