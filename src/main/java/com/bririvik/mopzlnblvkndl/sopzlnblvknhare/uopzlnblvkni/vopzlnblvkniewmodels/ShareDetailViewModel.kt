/*
 * Holds the share screen's coin, progress and invite-link state, read from RewardManager and
 * KvStore, and publishes it through LiveData. It observes its own lifecycle owner: ON_CREATE
 * prefetches the link via requestStatus(onlyInit = true), ON_STOP sets stopped, and ON_DESTROY
 * cancels scope. A reward step is granted in onFocusChanged only after markPending(true) and a
 * stop have both happened, and it is capped by a daily count. computeState recomputes the coin
 * totals and the step, and from its second call onward it also updates the stored progress
 * percentage.
 */
package com.bririvik.mopzlnblvkndl.sopzlnblvknhare.uopzlnblvkni.vopzlnblvkniewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bounty.wall.plus.rush.R

import unnamed.ApiConfig
import unnamed.AmountCalculator
import unnamed.AppScopes
import unnamed.CoinStore
import unnamed.DebugRunner
import unnamed.JsonResponse
import unnamed.KvStore
import unnamed.LogUtil
import unnamed.MoneyFormatter
import unnamed.ResultCallback
import unnamed.RewardManager
import unnamed.StringCipher
import unnamed.launchScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ShareDetailViewModel(application: Application) :
    AndroidViewModel(application), LifecycleEventObserver {

    /**
     * Network callbacks in requestStatus launch into this scope, so they stop once ON_DESTROY
     * cancels it.
     */
    val scope = MainScope()

    // LiveData
    private val _rate = MutableLiveData<Double>()
    val rate: LiveData<Double> get() = _rate
    private val _message = MutableLiveData<String>()
    val message: LiveData<String> get() = _message
    private val _result = MutableLiveData<Pair<Double, Double>>()
    val result: LiveData<Pair<Double, Double>> get() = _result
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading
    /**
     * Set true before the invite request starts and set false again from its callbacks.
     */
    val busy = MutableLiveData<Boolean>()

    // State
    var amount = 0.0          // Balance used for the share request
        private set
    var progress = 0          // Calculated progress %
        private set
    var lastProgress = 0      // Previous progress
        private set
    var threshold = 0.0
        private set
    var limit = 0.0
        private set
    var total = 0.0           // Goal amount
        private set
    var current = 0.0         // Current coin amount
        private set
    private var stopped = false

    // Flags
    var belowTotal = false
        private set
    var changed = false
        private set
    private var pending = false
    /**
     * Seeded from the receive flag, so the first computeState call skips updateProgress unless
     * that flag was already set.
     */
    private var initialized = KvStore.isReceive

    // Status text
    var statusText = StringCipher.decrypt("")
        private set
    var step = 1
        private set

    val rewardCount: Int
        get() = KvStore.rewardCount

    fun markPending(value: Boolean) {
        pending = value
    }

    /**
     * A one-time grant: the first call sets the receive flag, adds the minimum coins and publishes
     * them on rate; every later call returns early.
     */
    fun loadRate() {
        actionCode()
        if (KvStore.isReceive) return
        KvStore.setReceive(true)
        val base = RewardManager.getMinCoins()
        CoinStore.addCoins(base)
        _rate.value = base
    }

    fun onFocusChanged(hasFocus: Boolean) {
        progressCode()
        if (!hasFocus) return
        // Both flags are cleared on every focus gain, so a gain without an earlier
        // markPending(true) and ON_STOP grants nothing.
        if (pending && stopped) {
            advanceStep()
        }
        pending = false
        stopped = false
    }

    private fun advanceStep() {
        internalCode()
        val maxSteps = AmountCalculator.getSettings().getMaxStep()
        val completed = KvStore.getDailyCount()
        // When the cap is reached (max 5, completed 5), the result is (0.0, 0.0), no coins are
        // added and the count stays the same.
        if (completed >= maxSteps) {
            _result.value = Pair(0.0, 0.0)
            return
        }
        val reward = RewardManager
        val estimated = reward.calcEstimatedCoins()
        CoinStore.addCoins(estimated)
        KvStore.setDailyCount(completed + 1)
        // The first value is the coin limit and the second is the granted estimate after rounding
        // up.
        _result.value = Pair(reward.getCoinLimit(), reward.roundUpCoin(estimated))
    }

    fun requestStatus(onlyInit: Boolean = false) {
        actionCode()
        val manager = RewardManager
        val balance = manager.coinBalance
        amount = balance
        statusText = getContext().getString(
            R.string.gap_lc_gmtdh,
            MoneyFormatter.formatAmount(balance),
            MoneyFormatter.formatAmount(manager.getCoinLimit())
        )
        val saved = KvStore.getUrl()
        // With no stored link, the link is requested from RewardManager; otherwise the stored one
        // is published at once.
        if (saved.isEmpty()) {
            busy.value = true
            val callback = object : ResultCallback<JsonResponse> {
                override fun onSuccess(data: JsonResponse) {
                    // LiveData.setValue must run on the main thread, so the callback hops to the
                    // main dispatcher. The ON_CREATE prefetch (onlyInit) only stores the link and
                    // publishes nothing.
                    if (!onlyInit) launchScope(scope, AppScopes.mainDispatcher) {
                        _message.value = KvStore.getUrl()
                        busy.value = false
                    }
                    DebugRunner.runIfDebug {
                        LogUtil.logDebug(ApiConfig.baseUrl, "${StringCipher.decrypt("")}${KvStore.getUrl()}")
                    }
                }
                override fun onError(e: Throwable) {
                    launchScope(scope, AppScopes.mainDispatcher) { busy.value = false }
                }
            }
            val code = getSourceText()
            manager.shareInviteReward(balance, code, statusText, callback)
        } else {
            if (!onlyInit) _message.value = saved
            DebugRunner.runIfDebug {
                LogUtil.logDebug(ApiConfig.baseUrl, "${StringCipher.decrypt("")}${saved}")
            }
        }
    }

    /**
     * Main state refresh: reads from RewardManager and KvStore,
     * updates all flags and progress values.
     */
    fun computeState() {
        actionCode()
        val manager = RewardManager
        current = manager.getCurrentCoins()
        limit = manager.getUnclaimedCoins()
        total = manager.getCoinLimit()
        belowTotal = current < total

        val receivedFlag = KvStore.isReward
        // Once the reward flag is set, the target becomes the full limit: total 100 and current 40
        // give step 3, and current 100 gives step -1. Before that, the target is the share reward
        // for one share and step is 1.
        if (receivedFlag) {
            threshold = total
            step = if (total > current) 3 else -1
        } else {
            threshold = manager.calcShareReward(1)
            step = 1
        }

        if (initialized) updateProgress()
        initialized = true

        DebugRunner.runIfDebug {
            LogUtil.logDebug(
                ApiConfig.baseUrl,
                "${StringCipher.decrypt("")}$total${StringCipher.decrypt("")}$current${StringCipher.decrypt("")}$receivedFlag" +
                "${StringCipher.decrypt("")}${step == -1}${StringCipher.decrypt("")}$lastProgress/$progress"
            )
        }
        // Signals observers that the fields above are up to date.
        _loading.value = true
    }

    private fun updateProgress() {
        progressCode()
        lastProgress = KvStore.clickCount
        // Truncates toward zero: current 25 and total 200 give 12. With total 0, a positive
        // current gives Infinity and so Int.MAX_VALUE, while current 0 gives NaN and so 0.
        progress = (current / total * 100).toInt()
        KvStore.setProgress(progress)
        if (lastProgress != progress) {
            // Once changed is set it stays true; nothing in this class clears it.
            changed = true
        }
        DebugRunner.runIfDebug {
            LogUtil.logDebug(ApiConfig.baseUrl, "${StringCipher.decrypt("")}$lastProgress/$progress")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> requestStatus(onlyInit = true)
            Lifecycle.Event.ON_DESTROY -> scope.cancel()
            Lifecycle.Event.ON_STOP -> stopped = true
            else -> {}
        }
    }

    private fun getContext(): Context {
        internalCode()
        return getApplication<Application>()
    }

    private fun getSourceText(): String = RewardManager.getShareIcon()

    fun internalCode(): Int = 11
    fun actionCode(): Int = 11
    fun progressCode(): Int = 11
}
