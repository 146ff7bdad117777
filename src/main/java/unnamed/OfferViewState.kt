/*
 * Holds the mutable display and progress state of one offer entry, pairing an OfferRecord with its
 * TaskRecord, and forwards itself to TaskStateStore report calls. The derived getters read
 * straight from the two records, and refresh decides from the ids and the progress which reports
 * fire.
 */
package unnamed

import android.app.usage.UsageStats

data class OfferViewState(
    var viewType: OfferAdapter.ViewType = OfferAdapter.ViewType.UNKNOWN,
    val offerRecord: OfferRecord = OfferRecord(),
    var matter: TaskRecord = TaskRecord(),
    var progress: Float = 0F,
    var seconds: Int = 0,
    private var lastTimeVisible: Long = 0L,
    var granted: Boolean = false,
    var usageStats: UsageStats? = null,
    var secDAUCal: TaskState? = null,
    var canTaskStartTime: Long = 0L,
    var waitingTaskAllReward: Int = 0,
    var isDelayTimeState: Boolean = false,
) {
    val offerTitle get() = offerRecord.title
    val offerSubtitle get() = offerRecord.pkgName
    val offerCount get() = offerRecord.offerId
    val offerName get() = offerRecord.icon
    val matterCount get() = matter.getReward()

    fun refresh(): OfferViewState {
        rewardItemType()
        // Reports are skipped unless both the offer id and the task id are positive.
        if (offerRecord.offerId > 0 && matter.getTaskId() > 0) {
            publishChange()
            // Only full progress of 1.0 or more adds the submit and click reports; at 0.5 only the
            // complete report runs.
            if (progress >= 1.0f) {
                publishTick()
                publishDone()
            }
        }
        return this
    }

    fun publishChange() {
        TaskStateStore.reportCompleteOnce(this)
    }

    fun publishTick() {
        TaskStateStore.reportSubmitOnce(this)
    }

    fun publishDone() {
        TaskStateStore.reportClickOnce(this)
    }

    fun publishRefresh() {
        TaskStateStore.reportIfChanged(this)
    }

    fun publishClear() {
        TaskStateStore.reportShowOnce(this)
    }

    fun publishUpdate() {
        TaskStateStore.reportAlways(this)
    }


    fun rewardItemType(): Int = 11
}
