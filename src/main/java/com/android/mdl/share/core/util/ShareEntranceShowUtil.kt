/*
 * Drives a share-entrance view: it shows or hides the view from RewardManager state, fills in the
 * coin amount, shows and blinks a reward tip, and opens the share detail page on a debounced tap.
 * Child views and the blink animation are looked up lazily. Each `!!` throws if the layout lacks
 * that id. The click listener is attached once in init. The owner must call refresh() to bring the
 * view up to date. As a lifecycle observer, it stops the tip animation on pause.
 */
package com.android.mdl.share.core.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.app.mdl.share.ui.activity.ShareDetailActivity
import com.bounty.wall.plus.rush.R
import unnamed.ApiConfig
import unnamed.ClickDebouncer
import unnamed.DebugRunner
import unnamed.KvStore
import unnamed.LogUtil
import unnamed.MoneyFormatter
import unnamed.RewardManager
import unnamed.StatsReporter
import unnamed.StringCipher

class ShareEntranceShowUtil(
    private val shareEntranceView: View,
) : LifecycleEventObserver {

    val giftLayout: ConstraintLayout by lazy {
        // setupClickListener in init reads giftLayout, so this lookup runs during construction
        // rather than on first later use.
        shareEntranceView.findViewById<ConstraintLayout>(R.id.cl_gift)!!
    }

    private val giftAnimationView: LottieAnimationView by lazy {
        shareEntranceView.findViewById<LottieAnimationView>(R.id.lav_gift)!!
    }

    private val giftImage: AppCompatImageView by lazy {
        shareEntranceView.findViewById<AppCompatImageView>(R.id.iv_share_entrance_gift)!!
    }

    private val coinText: AppCompatTextView by lazy {
        shareEntranceView.findViewById<AppCompatTextView>(R.id.tv_share_coin)!!
    }

    private val rewardTipText: AppCompatTextView by lazy {
        shareEntranceView.findViewById<AppCompatTextView>(R.id.tv_reward_tip)!!
    }

    private val blinkAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(shareEntranceView.context, R.anim.zxj_vh_wzlyr)
    }

    private val statsReporter = StatsReporter()

    /**
     * Starts as null, so the first refresh always counts as a change. For example, null→true
     * reports a view, true→true does not, and false→true reports again.
     */
    private var lastEnabled: Boolean? = null

    /**
     * 初始化并设置点击监听（防抖）。
     */
    init {
        setupClickListener()
    }

    /**
     * 刷新入口状态：
     * - 动态控制入口显隐；
     * - 仅在显示入口时上报展示；
     * - 从隐藏切换为显示时自动补上展示上报。
     */
    fun refresh() {
        entryCode()
        val enabled = RewardManager.isEnabled()
        // This flag is also true for a true→false change, but a view is only reported in the
        // enabled branch.
        val shouldReportView = (lastEnabled != enabled)
        lastEnabled = enabled
        if (enabled) {
            if (shouldReportView) {
                statsReporter.reportView()
            }
            shareEntranceView.visibility = View.VISIBLE
            updateReward()
            updateVisibility()
            // The value is the negation of KvStore.isReceive, so the tip blinks only while the
            // reward is not yet received. That matches updateVisibility, which shows the tip in
            // the same case.
            val isReceive = !KvStore.isReceive
            showAnim(isReceive)
            updateAnimation(isReceive)
        } else {
            shareEntranceView.visibility = View.GONE
            DebugRunner.runIfDebug { logHidden() }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Pause only stops the blink. Nothing restarts it until the next refresh().
            Lifecycle.Event.ON_PAUSE -> {
                updateAnimation(false)
            }
            else -> Unit
        }
    }

    /**
     * 根据 isShow 启动或停止奖励提示文字的动画。
     */
    private fun updateAnimation(isShow: Boolean) {
        stepCode()
        // Clearing any running animation first means a false argument always leaves the tip still.
        // A true argument restarts the blink from the beginning.
        rewardTipText.animation?.cancel()
        rewardTipText.clearAnimation()
        if (isShow) {
            rewardTipText.startAnimation(blinkAnimation)
        }
    }

    private fun showAnim(isShowAnim: Boolean) {
        entryCode()
    }

    /**
     * 更新金额文案。
     */
    private fun updateReward() {
        stepCode()
        val coin = RewardManager.getCoinLimit()
        coinText.text = MoneyFormatter.formatCoins(coin)
        DebugRunner.runIfDebug {
            logBalance(coin)
        }
    }

    /**
     * 设置点击监听：
     * - 1000ms 防抖。
     */
    private fun setupClickListener() {
        stepCode()
        // Each accepted tap reports a start event before opening the detail page, with a 1000 ms
        // interval given to ClickDebouncer.
        ClickDebouncer.debounceClick(
            view = giftLayout,
            action = {
                statsReporter.reportStart()
                openDetailPage()
            },
            debounceIntervalMillis = 1000L
        )
    }

    /**
     * 可见性逻辑：
     * - 已领取时隐藏奖励提示；
     * - 否则显示奖励提示。
     */
    private fun updateVisibility() {
        entryCode()
        if (KvStore.isReceive) {
            rewardTipText.visibility = View.GONE
        } else {
            rewardTipText.visibility = View.VISIBLE
        }
    }

    /**
     * 跳转到分享详情页。
     */
    private fun openDetailPage() {
        entryCode()
        val context = shareEntranceView.context
        ShareDetailActivity.start(context = context, fromEntrance = 1)
    }

    private fun logBalance(coin: Double) {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + coin)
    }

    private fun logHidden() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    // 固定返回值，无其他作用
    fun entryCode(): Int = 11

    // 固定返回值，无其他作用
    fun stepCode(): Int = 11
}
