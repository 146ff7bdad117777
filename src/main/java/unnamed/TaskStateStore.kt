/*
 * Sends analytics events for offer tasks. Each event is built from the offer count, the task id, a
 * network-type code, a status code and the offer type. Show, click, submit and complete events go
 * out only once per offer-and-task pair, guarded by boolean flags kept in an MMKV store.
 * reportIfChanged sends only when the combined values differ from the last ones sent in this
 * process, and reportAlways sends on every call. Only the first show also adds one point to
 * RewardStore.
 */
package unnamed

import android.content.SharedPreferences
import android.text.TextUtils
import com.tencent.mmkv.MMKV

object TaskStateStore {
    private val prefKeyA: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyB: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyC: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyD: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyE: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyF: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyG: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyH: String = vQZWLV9.Dj2fj3d8("")
    private val prefKeyI: String = vQZWLV9.Dj2fj3d8("")

    /**
     * The MMKV instance opens on first access to store, so nothing loads until a report needs it.
     */
    private val storeLazy: Lazy<MMKV> = lazy { MMKV.mmkvWithID(vQZWLV9.Dj2fj3d8("")) }
    private val store: MMKV
        get() = storeLazy.value

    private fun isShown(offerId: Int, taskId: Int): Boolean {
        // Flag keys join a prefix, offerId and taskId with an underscore; offer 5 and task 12 give
        // the prefix followed by "5_12". A key that is absent reads as false.
        return store.getBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, false)
    }

    private fun markShown(offerId: Int, taskId: Int): SharedPreferences.Editor {
        // Callers drop the returned editor and never call commit or apply on it.
        return store.putBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, true)
    }

    private fun isClicked(offerId: Int, taskId: Int): Boolean {
        return store.getBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, false)
    }

    private fun markClicked(offerId: Int, taskId: Int): SharedPreferences.Editor {
        return store.putBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, true)
    }

    private fun isSubmitted(offerId: Int, taskId: Int): Boolean {
        return store.getBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, false)
    }

    private fun markSubmitted(offerId: Int, taskId: Int): SharedPreferences.Editor {
        return store.putBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, true)
    }

    /**
     * Holds the last combined key sent by reportIfChanged, in memory only. A built key always
     * contains underscores, so the first call after each process start always reports.
     */
    private var lastKey = ""

    private fun isCompleted(offerId: Int, taskId: Int): Boolean {
        return store.getBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, false)
    }

    private fun markCompleted(offerId: Int, taskId: Int): SharedPreferences.Editor {
        return store.putBoolean(vQZWLV9.Dj2fj3d8("") + offerId + "_" + taskId, true)
    }

    /**
     * Returns 2 when not granted, 3 when granted but the record is unread, and 1 otherwise.
     * granted is checked first, so an item that is neither granted nor read gives 2.
     */
    private fun statusOf(item: OfferViewState): Int {
        if (!item.granted) {
            return 2
        } else if (!item.offerRecord.isRead) {
            return 3
        }
        return 1
    }

    fun reportShowOnce(item: OfferViewState) {
        // The flag is set before logging, so the pair stays marked even if building the log fails,
        // and it is not sent again.
        if (!isShown(item.offerCount, item.matter.getTaskId())) {
            markShown(item.offerCount, item.matter.getTaskId())
            // Only the show path adds a point; the click, submit and complete paths do not.
            RewardStore.addPoints(1)

            LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
                .addNumber(item.offerCount)
                .addAmount(item.matter.getTaskId())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), getNetworkType())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), statusOf(item))
                .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
                .finish()
        }
    }

    fun reportClickOnce(item: OfferViewState) {
        if (!isClicked(item.offerCount, item.matter.getTaskId())) {
            markClicked(item.offerCount, item.matter.getTaskId())

            LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
                .addNumber(item.offerCount)
                .addAmount(item.matter.getTaskId())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), getNetworkType())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), statusOf(item))
                .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
                .finish()
        }
    }

    fun reportCompleteOnce(item: OfferViewState) {
        if (!isCompleted(item.offerCount, item.matter.getTaskId())) {
            markCompleted(item.offerCount, item.matter.getTaskId())

            LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
                .addNumber(item.offerCount)
                .addAmount(item.matter.getTaskId())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), getNetworkType())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), statusOf(item))
                .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
                .finish()
        }
    }

    // Reports only when the combined key differs from the last reported one
    fun reportIfChanged(item: OfferViewState) {
        // Each value is computed once, so the key and the logged fields always agree.
        val networkType = getNetworkType()
        val statusVal = statusOf(item)
        // For example, offer 3, task 7, network 2 and status 1 give "3_7_2_1". A change in any
        // part, such as the status going from 3 to 1 once the record is read, causes a new report.
        val key = item.offerCount.toString() + "_" + item.matter.getTaskId() + "_" + networkType + "_" + statusVal
        if (!TextUtils.equals(key, lastKey)) {
            lastKey = key
            LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
                .addNumber(item.offerCount)
                .addAmount(item.matter.getTaskId())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), networkType)
                .addNumeric(vQZWLV9.Dj2fj3d8(""), statusVal)
                .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
                .finish()
        }
    }

    /**
     * Sends on every call, with no flag or key check.
     */
    fun reportAlways(item: OfferViewState) {
        LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
            .addNumber(item.offerCount)
            .addAmount(item.matter.getTaskId())
            .addNumeric(vQZWLV9.Dj2fj3d8(""), getNetworkType())
            .addNumeric(vQZWLV9.Dj2fj3d8(""), statusOf(item))
            .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
            .finish()
    }

    fun reportSubmitOnce(item: OfferViewState) {
        if (!isSubmitted(item.offerCount, item.matter.getTaskId())) {
            markSubmitted(item.offerCount, item.matter.getTaskId())

            LogFactory.createTaggedLogger(vQZWLV9.Dj2fj3d8(""))
                .addNumber(item.offerCount)
                .addAmount(item.matter.getTaskId())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), getNetworkType())
                .addNumeric(vQZWLV9.Dj2fj3d8(""), statusOf(item))
                .addNumeric(vQZWLV9.Dj2fj3d8(""), item.offerRecord.offerType)
                .finish()
        }
    }

    /**
     * Returns 1 when RewardStore says rewards cannot be shown and 2 otherwise. It reads no network
     * state.
     */
    private fun getNetworkType(): Int {
        if (!RewardStore.canShowRewards()) {
            return 1
        } else {
            return 2
        }
    }
}
