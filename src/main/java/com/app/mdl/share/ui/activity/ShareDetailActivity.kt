/*
 * Drives an invite-progress screen whose state and network work live in ShareDetailViewModel,
 * which is registered as a lifecycle observer and exposes LiveData that this activity observes.
 * onCreate wires the observers and click listeners first and only then starts loadRate and
 * computeState, so their results reach the screen. A true loading value rebuilds every view in
 * refreshUi, a non-empty message opens the share sheet, and a result pair opens the confirm
 * dialog. Dismissing or clicking those dialogs calls back into the ViewModel, which closes the
 * loop. isComplete is written by refreshUi and read by the invite button, so the button reflects
 * the most recent refresh.
 */
package com.app.mdl.share.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.bririvik.mopzlnblvkndl.sopzlnblvknhare.uopzlnblvkni.vopzlnblvkniewmodels.ShareDetailViewModel
import com.bounty.wall.plus.rush.R

import unnamed.ApiConfig
import unnamed.DebugRunner
import unnamed.DeviceIdManager
import unnamed.ImmersiveActivity
import unnamed.InviteCardBinding
import unnamed.ItemActionListener
import unnamed.KvStore
import unnamed.LogUtil
import unnamed.RewardDialog2
import unnamed.RewardDialog5
import unnamed.RewardManager
import unnamed.InviteShareHelper
import unnamed.ShareTargetItem
import unnamed.StatsReporter
import unnamed.StatusBarHelper
import unnamed.StringCipher
import unnamed.TimedDismissDialog
import unnamed.formatAmount

class ShareDetailActivity : ImmersiveActivity() {

    /** viewBinding **/
    private val binding: InviteCardBinding by lazy { InviteCardBinding.inflate(layoutInflater) }

    // 使用ViewModel管理业务逻辑
    private val viewModel: ShareDetailViewModel by lazy {
        // Scoped to this activity through ViewModelProvider, so the same ViewModel instance
        // survives configuration changes while the activity is recreated.
        ViewModelProvider(this)[ShareDetailViewModel::class.java]
    }

    private val shareController: InviteShareHelper by lazy { InviteShareHelper() }

    /** 领取金按钮的闪烁动画 **/
    private val blinkAnimation: Animation by lazy {
        // Loaded once and reused on every refresh; updateActionButton and onDestroy both cancel
        // this single instance.
        AnimationUtils.loadAnimation(this, R.anim.dyk_ml_gxioe)
    }

    /**
     * Kept only so onDestroy can cancel a running progress animation; it is reassigned only when
     * the ViewModel reports a changed progress.
     */
    private var progressAnimator: ValueAnimator? = null

    // 入口类型
    private val fromEntrance: Int by lazy {
        // Falls back to 0 when the intent is null or the extra was never put.
        intent?.getIntExtra(EXTRA_FROM_ENTRANCE, 0) ?: 0
    }

    /**
     * 是否领取完成
     * 1.step!=-1,true
     * 2.step==-1,false
     */
    private var isComplete = true

    /**
     *进度条loading对话框
     */
    private var loadingDialog: TimedDismissDialog? = null
    private val tracker = StatsReporter()

    companion object {
        /** Activity是否被销毁 **/
        @Volatile
        var isActivityDestroyed: Boolean = false
            private set

        // The same key is used by start to write the extra and by fromEntrance to read it, so both
        // sides always agree.
        private val EXTRA_FROM_ENTRANCE = StringCipher.decrypt("")

        fun start(context: Context, fromEntrance: Int) {
            val intent = Intent(context, ShareDetailActivity::class.java)
            intent.putExtra(EXTRA_FROM_ENTRANCE, fromEntrance)
            context.startActivity(intent)
        }
    }

    /**
     * The destroyed flag is cleared before super.onCreate, so the flag already reads false while
     * the activity is being set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isActivityDestroyed = false
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 上报当前进入页面的入口
        tracker.reportEntryPoint(fromEntrance)

        // 配置窗口
        configureWindow()

        // 注册ViewModel为生命周期观察者
        lifecycle.addObserver(viewModel)

        // 初始化ViewModel观察者
        observeViewModel()

        // 点击监听
        setupClickListeners()

        // Runs logAppInfo only through DebugRunner.runIfDebug.
        DebugRunner.runIfDebug { logAppInfo() }

        // 加载比例和状态
        viewModel.loadRate()
        viewModel.computeState()
    }

    override fun onDestroy() {
        // The flag is raised before super.onDestroy and before the animations are cancelled.
        isActivityDestroyed = true
        super.onDestroy()
        // 清理动画
        progressAnimator?.cancel()
        blinkAnimation.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes are only forwarded; the ViewModel decides what to do with them.
        viewModel.onFocusChanged(hasFocus)
    }

    private fun logAppInfo() {
        LogUtil.logInfo(
            ApiConfig.baseUrl,
            StringCipher.decrypt("") + DeviceIdManager.getInstance().getDeviceId()
        )
    }

    private fun configureWindow() {
        // create may return null, and then the status bar is left unconfigured; otherwise it is
        // applied with setLightStatusBar(false).
        StatusBarHelper.create(this)?.apply {
            apply()
            setLightStatusBar(false)
        }
    }

    /**
     * 初始化ViewModel
     */
    private fun observeViewModel() {
        // 观察状态变化
        viewModel.rate.observe(this) { amount ->
            amount?.let { showRewardDialog(it) }
        }

        // Null or empty links are ignored, so the share sheet opens only for a real short URL.
        viewModel.message.observe(this) { shareShortUrl ->
            if (!shareShortUrl.isNullOrEmpty()) {
                shareLink(shareShortUrl)
            }
        }

        // The pair carries dollarCap first and balanceDollarCap second, matching
        // showConfirmDialog's parameters.
        viewModel.result.observe(this) { pair ->
            pair?.let { showConfirmDialog(it.first, it.second) }
        }

        // Only an explicit true rebuilds the screen; false and null are ignored.
        viewModel.loading.observe(this) { isRefresh ->
            if (isRefresh == true) {
                refreshUi()
            }
        }

        // The dialog reference is kept so that a later false can dismiss the same dialog; dismiss
        // is null-safe if none was shown.
        viewModel.busy.observe(this) { loading ->
            if (loading) {
                loadingDialog = TimedDismissDialog.showOnce(this, 3000)
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * 点击监听
     */
    private fun setupClickListeners() {
        // One listener serves both buttons and tells them apart by view identity.
        val clickListener = View.OnClickListener { view ->
            when (view) {
                binding.btnBack -> {
                    // 返回键
                    onBackPressed()
                }

                binding.btnInviteFriends -> {
                    // isComplete is false only after a refresh that saw step -1; that tap is
                    // reported with 2 and shows a toast instead of requesting status.
                    if (isComplete) {
                        tracker.reportEntrance(fromEntrance, 1)
                        viewModel.requestStatus()
                    } else {
                        tracker.reportEntrance(fromEntrance, 2)
                        Toast.makeText(
                            this,
                            getString(R.string.ptc_oj_cscnu),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.btnBack.setOnClickListener(clickListener)
        binding.btnInviteFriends.setOnClickListener(clickListener)
    }

    /**
     * 显示奖励领取弹框
     */
    private fun showRewardDialog(amountOfReward: Double) {
        val dialog = RewardDialog2(
            this,
            getString(R.string.pxo_hn_exwyx),
            getString(R.string.hgh_cv_wesvg),
            amountOfReward,
            getString(R.string.apt_yp_eswyy)
        )
        // Closing the reward dialog re-runs computeState, so the screen refreshes after the reward
        // is shown.
        dialog.setOnDismissListener {
            viewModel.computeState()
        }
        dialog.show()
    }

    /**
     * 领取key确认兑换弹框
     */
    private fun showConfirmDialog(dollarCap: Double, balanceDollarCap: Double) {
        // 判断是否重置
        val shouldReset = !(dollarCap == 0.0 && dollarCap == balanceDollarCap)
        // shouldReset is false only when both values are 0.0; for example (0.0, 0.0) gives false,
        // while (0.0, 1.5) or (2.0, 2.0) give true, and then either button also recomputes state.
        val dialog = RewardDialog5(this, dollarCap, balanceDollarCap, shouldReset)
        // The secondary button asks for status again and reports an exit before an optional
        // recompute.
        dialog.setSecondaryClickListener {
            viewModel.requestStatus()
            tracker.reportExit()
            if (shouldReset) {
                viewModel.computeState()
            }
        }
        dialog.setPrimaryClickListener {
            tracker.reportClose()
            if (shouldReset) {
                viewModel.computeState()
            }
        }
        dialog.show()
        // The tap is reported after the dialog is shown, on every call.
        tracker.reportTap()
    }

    /**
     * 显示或隐藏余额
     */
    private fun updateBalanceVisibility(isBelowTotal: Boolean) {
        if (isBelowTotal) {
            // 显示余额和余额按钮
            binding.tvDollarCap.text = viewModel.total.formatAmount()
            binding.tvDollarCap.visibility = View.VISIBLE
            binding.vDollarCapPoint.visibility = View.VISIBLE
        } else {
            // 不显示余额和余额按钮
            binding.tvDollarCap.visibility = View.GONE
            binding.vDollarCapPoint.visibility = View.GONE
        }
    }

    /**
     * 显示或隐藏气泡金额
     */
    private fun updateCashLabel(okNoButt: Boolean) {
        if (okNoButt) {
            binding.tvBubble.visibility = View.VISIBLE
            // The bubble shows the threshold rounded up by RewardManager.roundUpCoin, the same
            // value used in the tip text.
            binding.tvBubble.text =
                RewardManager.roundUpCoin(viewModel.threshold).formatAmount()
        } else {
            binding.tvBubble.visibility = View.GONE
        }
    }

    /**
     * 调用分享
     * @param shareShortUrl 分享短链接
     */
    private fun shareLink(shareShortUrl: String) {
        // Status text, step and amount are read from the ViewModel at call time and handed to the
        // helper with the item listener.
        shareController.share(
            this,
            shareShortUrl,
            viewModel.statusText,
            viewModel.step,
            viewModel.amount,
            object : ItemActionListener<ShareTargetItem> {
                override fun onAction(action: String?, position: Int, item: ShareTargetItem) {
                    // The launch result is recorded as pending in every case, but the
                    // click-channel flag is set only when launch returned true.
                    val handleClick = item.launch()
                    viewModel.markPending(handleClick)
                    if (handleClick) {
                        KvStore.setClickChannel(true)
                    }
                    // The package is reported for every item action, whether or not the launch
                    // succeeded.
                    tracker.reportPackage(1, item.packageName)
                }
            }
        )
        // 埋点
        tracker.reportUiType(1)

    }

    /**
     * 页面刷新
     */
    private fun refreshUi() {
        // Reset on every refresh; only the step -1 branch sets it back to false.
        isComplete = true

        // 已领取额度
        binding.tvReceiveCoin.text =
            RewardManager.roundUpCoin(viewModel.current).formatAmount()

        // 总领取限制
        binding.tvWinCoin.text = getString(R.string.abw_sy_olpxa, viewModel.limit.formatAmount())
        // 获取阈值
        val threshold = RewardManager.roundUpCoin(viewModel.threshold)
        // A step other than -1, 1 or 3 matches no branch, so the invite count, tip and bubble keep
        // the values from the previous refresh.
        when (viewModel.step) {
            -1 -> {
                binding.tvInviteFriendCount.text = getString(R.string.pxt_mt_yofbf)
                binding.tvTip2.text = getString(R.string.dzk_ji_jhihm, threshold.formatAmount())
                isComplete = false
                updateCashLabel(false)
            }
            1 -> {
                binding.tvInviteFriendCount.text = getString(R.string.pac_tg_zpdat, viewModel.step.toString())
                binding.tvTip2.text = getString(R.string.quo_kr_lpsvb, threshold.formatAmount())
                updateCashLabel(true)
            }
            3 -> {
                binding.tvInviteFriendCount.text =
                    getString(R.string.nbi_pq_lizqc, viewModel.step.toString())
                binding.tvTip2.text = getString(R.string.dzk_ji_jhihm, threshold.formatAmount())
                updateCashLabel(true)
            }
        }
        // 对于余额文本动态字符串替换
        binding.tvBalance.text =
            getString(R.string.vbg_kq_kasgh, viewModel.total.formatAmount())

        // 未领取完成时隐藏领取限制
        binding.tvWinCoin.visibility = if (isComplete) View.VISIBLE else View.INVISIBLE
        // 余额区域显示
        updateBalanceVisibility(viewModel.belowTotal)
        // 进度条
        animateProgress()
        // 更新按钮状态
        updateActionButton()
    }

    /**
     * 更新按钮状态和文字
     */
    private fun updateActionButton() {
        // 取消闪烁动画
        blinkAnimation.cancel()
        if (viewModel.step == -1) {
            binding.btnInviteFriends.text = getString(R.string.cbt_xb_tadct)
        } else {
            binding.btnInviteFriends.text = getString(R.string.kgi_ty_hwyqd)
        }
        // Clearing the current animation before starting restarts the blink from its beginning on
        // every refresh.
        binding.btnInviteFriends.clearAnimation()
        binding.btnInviteFriends.startAnimation(blinkAnimation)
    }

    /**
     * 更新进度条动画
     * 执行动画
     */
    private fun animateProgress() {
        // The bar first jumps to lastProgress; when changed is true it then animates the delta
        // over 800 ms, for example from 20 to 60 by animating 0..40. A negative delta moves it
        // backwards.
        binding.progressBar.progress = viewModel.lastProgress
        if (viewModel.changed) {
            // 创建属性动画
            progressAnimator =
                ObjectAnimator.ofInt(
                    0,
                    viewModel.progress - viewModel.lastProgress
                ).apply {
                    duration = 800
                    addUpdateListener { animation ->
                        val animatedValue =
                            animation.animatedValue as Int
                        // Each frame adds the animated offset to lastProgress, which is read again
                        // from the ViewModel on every update.
                        binding.progressBar.progress =
                            viewModel.lastProgress + animatedValue
                    }
                    start()
                }
        }
    }
}
