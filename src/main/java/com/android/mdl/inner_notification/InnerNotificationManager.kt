/*
 * Collects items posted to two LiveData fields, filters each through per-kind eligibility rules
 * backed by persisted values, and shows the ones that pass one at a time as in-app popups.
 * registerObserve ties everything to one lifecycle owner: observers add tagged items to a
 * synchronized queue, a background loop drains it, and each popup is shown on the main dispatcher
 * and hidden after dismissDelayMs. Items are spaced minIntervalMs apart, and the last-show
 * timestamps feed back into the eligibility checks. On ON_DESTROY the queue is cleared and the
 * loop is cancelled.
 */
package com.android.mdl.inner_notification

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.app.mdl.inner_notification.scene.DoubleCollectionInnerNotification
import com.android.mdl.inner_notification.scene.MultipleRewardInnerNotification
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.AppScopes
import unnamed.TimeTracker
import unnamed.DebugRunner
import unnamed.EmptyContextProvider
import unnamed.LogUtil
import unnamed.MmkvSettings
import unnamed.ItemModel
import unnamed.StringCipher
import unnamed.awaitScope
import unnamed.launchScope

object InnerNotificationManager {
    private val logTag = StringCipher.decrypt("")
    /**
     * 3000 ms. It is both the minimum gap since the last show of the same kind, used by the
     * eligibility checks, and the pause the queue loop takes after each show.
     */
    private val minIntervalMs = 3 * 1000
    /**
     * Set when a popup is shown, but read when an item is enqueued. Each kind keeps its own
     * timestamp, so the two kinds do not throttle each other.
     */
    private var lastCollectionShowTime = 0L
    private var lastSingleShowTime = 0L

    private fun showDoubleCollection(
        entity: ItemModel,
        activity: FragmentActivity?,
        fragment: Fragment?,
        onShowListener: ((Boolean) -> Unit)?
    ): Boolean {
        val currentTime = TimeTracker.getCurrentTime()
        var popup =
            if (fragment != null) DoubleCollectionInnerNotification(fragment) else null
        // If both an activity and a fragment are given, the activity wins. If neither is given,
        // popup stays null, nothing is shown, and the method still returns true.
        popup =
            if (activity != null) DoubleCollectionInnerNotification(activity) else popup
        var dismissJob: Job? = null
        val dismissScope = EmptyContextProvider
        popup?.let {
            it.setInfo(entity)
            // true starts a timer that hides the popup after dismissDelayMs. false drops the popup
            // reference and cancels any pending hide, so a popup closed early is not hidden a
            // second time.
            it.callback = { isShowing ->
                if (isShowing) {
                    dismissJob = dismissScope.launchScope(dispatcher = AppScopes.mainDispatcher) {
                        try {
                            delay(dismissDelayMs)
                            popup?.hide()
                        } catch (_: Exception) {

                        }
                    }
                } else {
                    popup = null
                    dismissJob?.cancel()
                    dismissJob = null
                }
                onShowListener?.invoke(isShowing)
            }
            it.show(isForceAdd = false)
            lastCollectionShowTime = currentTime
        }
        return true
    }

    /*
        1 双倍收 2 连续红包

        双倍收 超过3秒才显示
        这两个分开算
     */
    private fun showMultipleReward(
        entity: ItemModel,
        activity: FragmentActivity?,
        fragment: Fragment?,
        isShowed: Boolean
    ): Boolean {
        val currentTime = TimeTracker.getCurrentTime()
        // Without bracket conditions the method returns false, nothing is built and
        // lastSingleShowTime is left unchanged.
        val multiplePair = entity.findBracketConditions() ?: return false
        var popup =
            if (fragment != null) MultipleRewardInnerNotification(fragment) else null
        popup =
            if (activity != null) MultipleRewardInnerNotification(activity) else popup
        var dismissJob: Job? = null
        val dismissScope = EmptyContextProvider
        popup?.let {
            it.setMultiplePair(multiplePair)
            it.setInfo(entity)
            it.callback = { isShowing ->
                if (isShowing) {
                    dismissJob = dismissScope.launchScope(dispatcher = AppScopes.mainDispatcher) {
                        try {
                            delay(dismissDelayMs)
                            popup?.hide()
                        } catch (_: Exception) {

                        }
                    }
                } else {
                    popup = null
                    dismissJob?.cancel()
                    dismissJob = null
                }

            }
            it.show(isForceAdd = false)
            lastSingleShowTime = currentTime
        }
        return true
    }

    /**
     * Rejects the item when it comes too soon after the last double-collection show, when
     * estimatedCash is zero, or when it repeats the stored value. Only an item that passes is
     * persisted. Example: last show at 10000, now 12000, and 2000 < 3000, so it is rejected.
     */
    private fun isFirstEligible(entity: ItemModel): Boolean {
        if (TimeTracker.getCurrentTime() - lastCollectionShowTime < minIntervalMs) {
            DebugRunner.runIfDebug { logFirstTooSoon() }
            return false
        }
        if (entity.estimatedCash == 0.0) {
            return false
        }
        val lastCollectValue = MmkvSettings.getTertiaryValue()
        // A stored value of zero or less means there is no previous value, so the duplicate check
        // is skipped.
        if (lastCollectValue > 0 && lastCollectValue == entity.estimatedCash) {
            DebugRunner.runIfDebug { logFirstDuplicate() }
            return false
        }

        MmkvSettings.setTertiaryValue(entity.estimatedCash)

        return true
    }

    private fun logFirstTooSoon() {
        LogUtil.logError(logTag, StringCipher.decrypt(""))
    }

    private fun logFirstDuplicate() {
        LogUtil.logError(logTag, StringCipher.decrypt(""))
    }

    /**
     * 2000 ms between a popup reporting that it is showing and the automatic hide.
     */
    private val dismissDelayMs = 2 * 1000L

    /**
     * Checks run in order: throttle, double conditions, bracket pair. Then comes a duplicate check
     * against stored values, which depends on whether the bracket is first or not. Persisted state
     * is updated along the way, even on some paths that then reject the item.
     */
    private fun isSecondEligible(entity: ItemModel): Boolean {
        if (TimeTracker.getCurrentTime() - lastSingleShowTime < minIntervalMs) {
            DebugRunner.runIfDebug { logSecondTooSoon() }
            return false
        }
        if (!entity.hasDoubleConditions()) {
            DebugRunner.runIfDebug { logSecondInvalid() }
            return false
        }
        val multiplePair = entity.findBracketConditions() ?: return false
        if (!multiplePair.second.isMax()) {
            MmkvSettings.setFlagEnabled(false)
        }
        // Zeroes the stored values when the current ones are empty. The "> 0" guards below then
        // treat the next comparison as having no previous value.
        if (multiplePair.second.isFirst) {
            if (entity.cashValue <= 0.0) {
                MmkvSettings.setPrimaryValue(0.0)
            }
            if (entity.payoutTotal == 0.0) {
                MmkvSettings.setSecondaryValue(0.0)
            }
        }
        if (multiplePair.second.isFirst) {
            if (entity.cashValue <= 0.0) {
                return false
            }
            val lastPrimaryValue = MmkvSettings.getPrimaryValue()
            if (lastPrimaryValue > 0) {
                if (lastPrimaryValue == entity.getScaledCashValue()) {
                    return false
                }
            }
        } else {
            if (entity.payoutTotal == 0.0) {
                return false
            }
            val lastSecondaryValue = MmkvSettings.getSecondaryValue()
            if (lastSecondaryValue > 0) {
                if (lastSecondaryValue == entity.payoutTotal) {
                    return false
                }
            }
            // The flag is set by an earlier accepted max-bracket item. It blocks further non-first
            // max-bracket items until a non-max pair clears it.
            if (multiplePair.second.isMax()) {
                if (MmkvSettings.isFlagEnabled()) {
                    return false
                }
            }
        }

        // Example: limit 5.0 and scaled cash 6.0 set the flag. With scaled cash 4.0 the flag stays
        // as it was.
        if (multiplePair.second.isMax()) {
            if (multiplePair.second.limit <= entity.getScaledCashValue()) {
                MmkvSettings.setFlagEnabled(true)
            }
        } else {
            MmkvSettings.setFlagEnabled(false)
        }

        // Both values are stored only on acceptance, and they become the baseline for the next
        // duplicate check.
        MmkvSettings.setSecondaryValue(entity.payoutTotal)
        MmkvSettings.setPrimaryValue(entity.getScaledCashValue())
        return true
    }

    private fun logSecondInvalid() {
        LogUtil.logError(logTag, StringCipher.decrypt(""))
    }

    private fun logSecondTooSoon() {
        LogUtil.logError(logTag, StringCipher.decrypt(""))
    }

    /**
     * Both start as null. Null values are ignored by the add helpers, so only non-null posts are
     * queued.
     */
    val firstLiveData: MutableLiveData<ItemModel?> = MutableLiveData(null)
    val secondLiveData: MutableLiveData<ItemModel?> = MutableLiveData(null)

    private fun addIfFirstEligible(
        list: MutableList<Pair<Int, ItemModel>>,
        v: ItemModel?
    ) {
        if (v == null) return
        if (isFirstEligible(v)) {
            // The tag picks the popup type in the queue loop: 1 for double collection, otherwise
            // multiple reward.
            list.add(1 to v)
        }
    }

    private fun addIfSecondEligible(
        list: MutableList<Pair<Int, ItemModel>>,
        v: ItemModel?
    ) {
        if (v == null) return
        if (isSecondEligible(v)) {
            list.add(2 to v)
        }
    }

    /**
     * Polls every second while the queue is empty. Otherwise it works through a snapshot, showing
     * each item on the main dispatcher and then removing it and pausing minIntervalMs. The
     * returned handle is what ON_DESTROY cancels.
     */
    private fun launchQueueLoop(
        list: MutableList<Pair<Int, ItemModel>>,
        activityWr: WeakReference<FragmentActivity>?,
        fragmentWr: WeakReference<Fragment>?
    ) = EmptyContextProvider.launchScope(dispatcher = AppScopes.defaultScope) {
        do {
            if (list.isEmpty()) {
                delay(1000)
                continue
            }
            // Iterating a copy lets the observers keep adding to the shared list during the long
            // delays without disturbing this pass.
            val listCopy = ArrayList(list)
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt("") + listCopy.size)
            var needWait = false
            for (pair in listCopy) {
                val activity = activityWr?.get()
                val fragment = fragmentWr?.get()

                // If both owners are gone, the remaining items stay queued and the pass retries
                // after one second.
                if (activity == null && fragment == null) {
                    needWait = true
                    break
                }
                // the references are read again on the main thread
                if (pair.first == 1) {
                    awaitScope(AppScopes.mainDispatcher) {
                        showDoubleCollection(pair.second, activityWr?.get(), fragmentWr?.get(), null)
                    }
                } else {
                    awaitScope(AppScopes.mainDispatcher) {
                        showMultipleReward(pair.second, activityWr?.get(), fragmentWr?.get(), false)
                    }
                }
                // Removal happens only after the show, so an item skipped by the break above is
                // retried on a later pass.
                list.remove(pair)
                delay(minIntervalMs.toLong())
            }
            if (needWait) {
                delay(1000)
            }
        } while (isActive)
    }

    fun registerObserve(owner: LifecycleOwner) {
        // A fragment reference is made only when the owner is not an activity. Any other owner
        // leaves both null, so queued items are never shown.
        val activityWr = if (owner is FragmentActivity) WeakReference(owner) else null
        val fragmentWr = if (owner !is FragmentActivity && owner is Fragment) WeakReference(
            owner
        ) else null
        // Synchronized because main-thread observers add to the list while the loop on the default
        // scope copies and removes from it.
        val queue = Collections.synchronizedList(ArrayList<Pair<Int, ItemModel>>())
        val coroutineScope = launchQueueLoop(queue, activityWr, fragmentWr)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    queue.clear()
                    coroutineScope.cancel()
                }
            }
        })
        // observe(owner) stops delivery with the owner's lifecycle. A new observer receives the
        // current value, so a value already posted is checked again for this owner.
        firstLiveData.observe(owner) { addIfFirstEligible(queue, it) }
        secondLiveData.observe(owner) { addIfSecondEligible(queue, it) }
    }
}
