/*
 * Hosts the main tabbed screen: a ViewPager2 of three pages driven by a tab list, plus a tip
 * panel, a banner and a share entrance whose visibility follows the `allowed` flag,
 * RewardStore.isActive and the TaskCenter task list. onCreate wires the views and registers the
 * activity with FlagManager, TaskCenter, TimeTracker and InnerNotificationManager, and stores it
 * as the companion instance. The cancel() callback runs refreshStatusPanel, which sets the tip
 * text, the tab badge and the banner, and steps two counters that alternate the tip overlay
 * between a shown phase and a hidden phase. Each time the window gains focus, a delayed
 * startPolling runs checkStartup, which tries a chain of dialogs and stops at the first one shown.
 */
package com.lannotia.ropzlnblvknesea.mopzlnblvknain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.mdl.inner_notification.InnerNotificationManager
import com.android.mdl.share.core.util.ShareEntranceShowUtil
import com.callevex.resea.core.auto_pay.DialogHelper
import com.callevex.resea.dialog.helper.WithdrawalTipDialogHelper
import com.wonder_time.web.WebViewActivity
import unnamed.AccountStore
import unnamed.ActivityMainBinding
import unnamed.ActivityRegistry
import unnamed.AppScopes
import unnamed.OptionsDialog
import unnamed.DeviceIdManager
import unnamed.DensityUtils
import unnamed.EntranceDialog
import unnamed.EventReporter
import unnamed.FeedbackMailer
import unnamed.ImmersiveActivity
import unnamed.AppRestarter
import unnamed.LaunchTracker
import unnamed.LogUtil
import unnamed.MainPagerAdapter
import unnamed.TabAdapter
import unnamed.MainViewModel
import unnamed.OfferDialogManager
import unnamed.PermissionListener
import unnamed.FlagManager
import unnamed.ShareRewardController
import unnamed.ResumeFlowManager
import unnamed.RewardDialog3
import unnamed.RewardNotifier
import unnamed.RewardTypes
import unnamed.newScope
import unnamed.cancelScope
import unnamed.AppStartup
import unnamed.SessionTracker
import unnamed.SpanBuilder
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.TaskCenter
import unnamed.RedeemObserver
import unnamed.TaskSyncManager
import unnamed.TaskTypes
import unnamed.TimeTracker
import unnamed.TokenCounterView
import unnamed.TutorialManager
import unnamed.UsageTimer
import unnamed.awaitScope
import unnamed.launchScopeDefaults
import unnamed.NotificationRouter
import unnamed.MoneyFormatter
import unnamed.RewardStore
import unnamed.ClickDebouncer
import kotlinx.coroutines.CoroutineScope
import com.bounty.wall.plus.rush.R

class MainActivity : ImmersiveActivity(), PermissionListener, RedeemObserver, TimeTracker.TimeChangeObserver {

    private val tag = StringDecoder.decrypt("")
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view property
     * below reads through this binding.
     */
    private val binding by lazy { ActivityMainBinding.inflate(LayoutInflater.from(this)) }
    private val enterAnim: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.pvn_jl_wecvs) }
    private val exitAnim: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.hhv_cq_qaqve) }
    private val fadeAnim: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.jup_bf_irmpw) }
    private var adapter: TabAdapter? = null
    private var pulseAnimation: Animation? = null
    /**
     * Registered on every onResume and unregistered in onDestroy.
     */
    private val redeemController by lazy { TokenCounterView(this, binding.content.tokenLayout) }

    private val pager by lazy { binding.content.viewPager }
    private val recyclerView by lazy { binding.content.tabList }
    private val closeIcon by lazy { binding.content.ivClose }
    private val helpView by lazy { binding.content.tvHelp }
    private val viewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }

    /**
     * Built at construction time with this activity; showFloatingBall is called on it after each
     * TaskSyncManager.sync in this class.
     */
    private val dialogHelper = DialogHelper(this)
    /**
     * Added as a lifecycle observer while the activity is being constructed, so it sees every
     * lifecycle event from onCreate on.
     */
    private val tipHelper = WithdrawalTipDialogHelper().also {
        lifecycle.addObserver(it)
    }
    private val tutorialEntranceUtil: ShareEntranceShowUtil by lazy {
        ShareEntranceShowUtil(binding.content.shareEntrance)
    }

    private val scope = newScope()
    /**
     * Created on first use, in checkStartup or in onDestroy's cancelJob call.
     */
    private val engine by lazy {
        ShareRewardController.getOrCreate(this, tutorialEntranceUtil.giftLayout, tutorialEntranceUtil)
    }
    /**
     * Incremented by startPolling; 0 selects the short 200 ms focus delay and any higher value the
     * 1000 ms delay.
     */
    private var resumeCount = 0
    /**
     * loading and canShow are always combined as !loading && canShow before being passed to
     * applyShowState.
     */
    private var loading = false
    /**
     * Mirrors the FlagManager result; when false, the banner, the badge and the tip panel are kept
     * hidden.
     */
    private var allowed = false
    private var canShow = false
    /**
     * Filled from the tab adapter after the tab list lays out, or directly through setRedeemEnter.
     */
    private var redeemEnterView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When checkAndRestart returns false, the rest of setup is skipped, so no tabs, listeners
        // or companion instance are set from this call.
        if (!AppRestarter.checkAndRestart(this)) return
        AppStartup.initSdks()
        lifecycle.addObserver(tutorialEntranceUtil)
        ActivityRegistry.register(this)
        setupViews()
        showHomeTab()
        TaskSyncManager.sync()
        EventReporter.create(StringDecoder.decrypt(""))
            .putAccount(AccountStore.getInstance().getUserId())
            .putDevice(DeviceIdManager.getInstance().getDeviceId())
            .send()
        // The listener's return value comes from TutorialManager.isIntercepting(), so touch
        // handling follows the tutorial state.
        binding.touchLayout.setListener { _ ->
            TutorialManager.isIntercepting()
        }
        registerCallbacks()
        // Called after setupViews has given the pager its adapter.
        TutorialManager.attachPager(pager)

        allowed = FlagManager.isEnabled()
        // Starts as the inverse of the flag; the showState observer overwrites it.
        canShow = !allowed
        FlagManager.addObserver(this)
        // The help button, which opens OptionsDialog, appears only when LogUtil.isLoggable() is
        // true.
        if (LogUtil.isLoggable()) {
            helpView.visibility = View.VISIBLE
            helpView.setOnClickListener { onHelpClick(it) }
        }

        val sder = TaskCenter
        sder.addListener(this)
        // Tasks load here only if TaskCenter is already ready at creation.
        if (sder.isReady()) {
            sder.loadTasks()
        }

        // The companion keeps the most recently created activity that got this far.
        setInstance(this)
        TimeTracker.addObserver(this)
        InnerNotificationManager.registerObserve(this)
    }

    private fun onHelpClick(view: View) {
        OptionsDialog.show(this)
    }

    private fun setupViews() {
        val bar = StatusBarHelper.create(this)
        bar?.apply()
        bar?.setLightStatusBar(false)
        // The status bar height is applied three times: to the spacer, to the pager's top margin,
        // and inside the top bar's height.
        binding.content.statusBarSpace.layoutParams.height = StatusBarHelper.getStatusBarHeight(this)
        (binding.content.viewPager.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarHelper.getStatusBarHeight(this)
        // For example, if the status bar is 72 px and dpToPx(60f) returns 180 px, the top bar is
        // 252 px tall.
        binding.content.topBar.layoutParams.height = StatusBarHelper.getStatusBarHeight(this) + DensityUtils.dpToPx(60f)

        val adapterMain = MainPagerAdapter(this)
        pager.adapter = adapterMain

        // Tapping a tab moves the pager; the page callback then calls setSelectedPosition, so the
        // tab highlight follows the pager however the page changed.
        adapter = TabAdapter(this) { pos -> pager.setCurrentItem(pos) }
        recyclerView.adapter = adapter
        // Posted so that getCountdownView runs after the tab list has laid out its items.
        recyclerView.post {
            redeemEnterView = adapter?.getCountdownView()
        }

        // Kept invisible until updateOverlay(true) shows it.
        binding.content.tipPanel.root.visibility = View.INVISIBLE
        // Loaded once and reused; onPause clears it and onResume restarts it.
        if (pulseAnimation == null) {
            pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.idq_ku_ckaie)
        }
        binding.content.ivPulse.startAnimation(pulseAnimation)
        updateBannerVisibility(false)

        // The !! throws if the LiveData emits null.
        viewModel.loadingState().observe(this) { isLoading ->
            loading = isLoading!!
            applyShowState(!loading && canShow)
        }
        viewModel.showState().observe(this) { canShowFlag ->
            canShow = canShowFlag!!
            applyShowState(!loading && canShow)
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 2 is the redeem tab; selecting it hides the overlay and the banner and
                // marks the redeem state as viewed, which also turns off the banner's not-viewed
                // condition.
                if (position == 2) {
                    updateOverlay(false)
                    updateBannerVisibility(false)
                    TaskCenter.getRedeemState().setRedeemViewed(true)
                }

                // On pages 0 and 2 the show state is always false; on page 1 it is the combined
                // loading and canShow value.
                if (position == 0 || position == 2) {
                    applyShowState(false)
                } else {
                    applyShowState(!loading && canShow)
                }

                adapter?.setSelectedPosition(position)
            }
        })

        // ClickDebouncer wraps the close icon's click, which opens EntranceDialog anchored to that
        // icon.
        ClickDebouncer.debounceClick(closeIcon, {
            EntranceDialog.show(this@MainActivity, closeIcon)
        })

        val menuClick = View.OnClickListener { onMenuClick(it) }
    }

    // Counters that alternate the tip overlay between a shown phase and a hidden phase.
    private var stateCounter = -1L
    /**
     * Limit of the shown phase: with stateCounter starting at 1, six calls increment it to 7, and
     * the seventh call resets the counters and hides the overlay.
     */
    private var maxState = 6L
    /**
     * Limit of the hidden phase: hideCounter runs from 1 to 21 over twenty calls, and the next
     * call resets the counters to start a new shown phase.
     */
    private var maxCounter = 20L
    /**
     * Ensures the overlay is updated only once per shown phase, on that phase's first call.
     */
    private var animating = false
    private var hideCounter: Long = 0

    /**
     * ColorSupplier is a () -> Int, so lazy parses the color once, on first access; if parseColor
     * throws, lazy retries on the next access.
     */
    private val accentColor by lazy(ColorSupplier)

    /**
     * Called from the cancel() callback, so each call advances the overlay counters by one step.
     */
    private fun refreshStatusPanel() {
        val sder = TaskCenter
        val history = sder.getTasks()

        // Holds the monitor of the list returned by TaskCenter.getTasks for all the scans below.
        synchronized(history) {
            var token = ""
            var label: CharSequence = ""
            var doneCount: Int

            if (sder.isReady()) {
                // The active task is the first daily task whose finishTime is still 0.
                val active = history.firstOrNull { it.taskType() == TaskTypes.dailyType() && it.finishTime() == 0L }
                var showBadge: Boolean
                if (active != null) {
                    // The badge is shown only for non-cash rewards.
                    showBadge = active.rewardType() != RewardTypes.cashType()
                    token = active.badgeText()
                    label = if (active.targetAmount() > 0) {
                        MoneyFormatter.formatAmount(active.targetAmount().toDouble())
                    } else ""
                    // doneCount is 1 only while a positive target is not yet reached: with a
                    // target of 500, a current amount of 200 gives 1 and a current amount of 500
                    // gives 0. This value decides whether the shown phase displays the overlay.
                    doneCount = if (active.targetAmount() > 0 && active.currentAmount() < active.targetAmount()) 1 else 0
                } else {
                    showBadge = false
                    doneCount = 0
                }
                // When the flag is off or RewardStore is inactive, the badge is cleared even if an
                // active task was found.
                if (!allowed || !RewardStore.isActive()) {
                    token = ""
                    showBadge = false
                }

                val adapt = adapter
                adapt?.setCountdown(token, showBadge)

                try {
                    val msg = if (allowed) resources.getString(R.string.acq_yh_ntsdw) else resources.getString(R.string.tpc_pi_ofcnw)
                    // The decoded marker's last occurrence is replaced by the colored label: for a
                    // marker of length k at index i, the text is msg[0, i) + label + msg[i + k,
                    // end). If the marker is absent, i is -1 and substring throws, which sends
                    // control to the catch below.
                    val startIdx = msg.lastIndexOf(StringDecoder.decrypt(""))
                    val endIdx = StringDecoder.decrypt("").length + startIdx
                    val spannable = SpanBuilder()
                        .append(msg.substring(0, startIdx))
                        .append(label)
                        .color(accentColor)
                        .append(msg.substring(endIdx, msg.length))
                        .build()
                    // An empty label clears the tip text instead of showing the unreplaced
                    // template.
                    binding.content.tipPanel.tvTip.text = if (label.isNotEmpty()) spannable else ""
                } catch (e: Exception) {
                    // The fallback always uses the allowed-state string, formatted with the plain
                    // label and no color.
                    binding.content.tipPanel.tvTip.text = if (label.isNotEmpty()) getString(R.string.acq_yh_ntsdw).format(label) else ""
                }

                // Any completed bonus task forces the overlay off, shows the banner unless the
                // redeem tab is open, and zeroes doneCount.
                val filteredReady = history.filter { it.isCompleted() && it.taskType() == TaskTypes.bonusType() }
                if (filteredReady.isEmpty()) {
                    // With a nonzero doneCount the banner is left as it is here.
                    if (doneCount == 0) {
                        val filtered = history.filter { it.isCompleted() }
                        if (filtered.isNotEmpty()) {
                            updateBannerVisibility(pager.currentItem != 2)
                        } else {
                            updateBannerVisibility(false)
                        }
                    }
                } else {
                    updateOverlay(false)
                    updateBannerVisibility(pager.currentItem != 2)
                    doneCount = 0
                }
            } else {
                val filtered = history.filter { it.isCompleted() }
                // While TaskCenter is not ready, the banner is hidden only if no task is completed
                // and the redeem state was already viewed.
                if (filtered.isEmpty() && sder.getRedeemState().isRedeemViewed()) {
                    updateBannerVisibility(false)
                } else {
                    updateBannerVisibility(pager.currentItem != 2)
                }
                doneCount = 0
            }

            // A negative stateCounter marks the first run: a pending daily target starts in the
            // shown phase, otherwise in the hidden phase.
            if (stateCounter < 0) {
                stateCounter = 0
                hideCounter = 0
                if (doneCount != 0) {
                    stateCounter = 1
                } else {
                    hideCounter = 1
                }
            }

            // The counters are never equal after setup, so exactly one phase branch runs on each
            // call.
            if (stateCounter > hideCounter) {
                if (stateCounter > maxState) {
                    stateCounter = 0
                    hideCounter = 1
                    updateOverlay(false)
                    // Returning from inside synchronized releases the monitor.
                    return
                }
                if (!animating) {
                    animating = true
                    updateOverlay(doneCount != 0 && pager.currentItem != 2)
                }
                stateCounter++
            } else if (hideCounter > stateCounter) {
                if (hideCounter > maxCounter) {
                    hideCounter = 0
                    stateCounter = 1
                    // Clearing animating lets the next shown phase call updateOverlay again.
                    animating = false
                    return
                }
                hideCounter++
                updateOverlay(false)
            }
            Unit
        }
    }

    private fun applyShowState(isShow: Boolean) {}

    /**
     * Visibility is true if the caller asks for it, or if the redeem tab is not open and the
     * redeem state is not viewed; for example, on page 1 with redeem not viewed, show=false still
     * gives VISIBLE. Both are overridden to INVISIBLE while the flag is off or RewardStore is
     * inactive.
     */
    private fun updateBannerVisibility(show: Boolean) {
        if (!allowed || !RewardStore.isActive()) {
            binding.content.banner.visibility = View.INVISIBLE
            return
        }
        val sder = TaskCenter
        val showByCond = if (pager.currentItem == 2) false else !sder.getRedeemState().isRedeemViewed()
        binding.content.banner.visibility = if (show || showByCond) View.VISIBLE else View.INVISIBLE
    }

    /**
     * With force=true the banner and the tip panel are shown; otherwise the panel is hidden, and
     * the banner is shown only when some task is completed, TaskCenter is ready or enabled, and
     * the redeem tab is not open.
     */
    private fun updateOverlay(force: Boolean) {
        if (allowed && RewardStore.isActive()) {
            val root = binding.content.tipPanel.root
            if (force) {
                updateBannerVisibility(true)
            } else {
                val history = TaskCenter.getTasks().filter { it.isCompleted() }
                if (history.isNotEmpty()) {
                    val sder = TaskCenter
                    updateBannerVisibility((sder.isReady() || sder.isEnabled()) && pager.currentItem != 2)
                } else {
                    updateBannerVisibility(false)
                }
            }
            root.visibility = if (force) View.VISIBLE else View.INVISIBLE
        } else {
            binding.content.tipPanel.root.visibility = View.INVISIBLE
        }

        // The icon is chosen from the flag on every call, even when the panel stays hidden.
        binding.content.tipPanel.ivTip.setImageResource(
            if (allowed) R.mipmap.jij_jc_kmsnq else R.mipmap.oyb_jm_hhlez
        )
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    private fun onMenuClick(view: View) {
        when (view.id) {
            R.id.flContact -> {
                FeedbackMailer.sendFeedbackMail(this)
            }
            R.id.flPrivacy -> {
                WebViewActivity.openPrivacy(this)
            }
            R.id.flTerm -> {
                WebViewActivity.openTerms(this)
            }
        }
    }

    private fun registerCallbacks() {
        TutorialManager.setOnFinishListener {
            onTutorialFinished()
        }
    }

    private fun onTutorialFinished() {
        // When logging is enabled the listener stays attached, so later tutorial finishes run this
        // again.
        if (!LogUtil.isLoggable()) {
            TutorialManager.setOnFinishListener(null)
        }
        TaskSyncManager.sync()
        dialogHelper.showFloatingBall()
        if (TaskCenter.isEnabled()) {
            OfferDialogManager.findAndShowOffer(this)
        }
    }

    private fun startPolling() {
        // The counter does not change for a finishing activity, so the focus delay stays as it is.
        if (isFinishing) return
        resumeCount += 1
        TaskSyncManager.sync()
        dialogHelper.showFloatingBall()

        // Launched in the activity's own scope, which is cancelled in onDestroy, with checkStartup
        // run through awaitScope on the main dispatcher.
        scope.launchScopeDefaults(AppScopes.defaultScope) {
            awaitScope(AppScopes.mainDispatcher) {
                checkStartup(this)
            }
        }
    }

    /**
     * Each step returns as soon as one succeeds, so at most one dialog or tutorial starts per
     * check; activation stage 2 runs only if stage 1 and every dialog in between did not.
     */
    private suspend fun checkStartup(scope: CoroutineScope) {
        if (engine.awaitActivationCheck(scope, 1)) return
        if (RewardDialog3.show(this)) return
        if (OfferDialogManager.findAndShowOffer(this) != null) return
        if (TutorialManager.start()) return
        engine.awaitActivationCheck(scope, 2)
    }

    private fun checkResumeAfterWindow() {
        startPolling()
    }

    /**
     * Exceptions from the refresh are swallowed. The static tipEnabled flag is cleared before the
     * tip is requested, so one setting of the flag yields one request.
     */
    override fun cancel() {
        try {
            refreshStatusPanel()
        } catch (e: Exception) {}
        if (WithdrawalTipDialogHelper.tipEnabled) {
            WithdrawalTipDialogHelper.tipEnabled = false
            checkRedeemTip()
        }
    }

    override fun onResult(isAllow: Boolean) {
        // Hides the banner and the panel right away when permission is refused; when it is
        // granted, they reappear only on a later refresh.
        allowed = isAllow
        TaskSyncManager.sync()
        dialogHelper.showFloatingBall()
        if (!isAllow) {
            updateBannerVisibility(false)
            updateOverlay(false)
        }
    }

    /**
     * Pages are indexed 0, 1 and 2, with 2 being the redeem tab that the page callback, banner and
     * tip logic treat specially.
     */
    fun showHomeTab() {
        pager.setCurrentItem(0)
    }

    fun showRedeemTab() {
        pager.setCurrentItem(2)
    }

    fun showSecondTab() {
        pager.setCurrentItem(1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves the task to the background instead of finishing, so the activity and its
        // registrations stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // TaskCenter and TimeTracker listeners are removed here, matching their registration in
        // onCreate.
        cancelScope(scope)
        RewardNotifier.setListener(null)
        redeemController.unregister()
        TaskCenter.removeListener(this)
        TimeTracker.removeObserver(this)
        engine.cancelJob()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one that onResume and checkRedeemTip read.
        setIntent(intent)
        handleIntent(intent)
        if (intent?.getBooleanExtra(StringDecoder.decrypt(""), false) == true) {
            checkRedeemTip()
        }

        // The internal-launch flag is true only for the duration of the synchronous
        // handleIntentAction call.
        ResumeFlowManager.setInternalLaunch(true)
        NotificationRouter.handleIntentAction(this)
        ResumeFlowManager.setInternalLaunch(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun start() {}

    override fun onPause() {
        super.onPause()
        // UsageTimer is paused here; exceptions from clearing the pulse animation are ignored.
        UsageTimer.pause()
        try {
            if (pulseAnimation != null) {
                binding.content.ivPulse.clearAnimation()
            }
        } catch (e: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        redeemController.register()
        handleIntent(intent)

        // The pending flag is static and consumed once, switching to page 1 on the next resume of
        // any instance.
        if (pendingTabSwitch) {
            pendingTabSwitch = false
            showSecondTab()
        }

        TutorialManager.onResume(this)

        try {
            if (pulseAnimation != null) {
                binding.content.ivPulse.startAnimation(pulseAnimation)
            }
        } catch (e: Exception) {}

        TaskSyncManager.syncOnResume()
        checkRedeemTip()

        NotificationRouter.handleIntentAction(this)
        SessionTracker.getInstance().flushQueue()

        // While ResumeFlowManager is running, the rest is skipped so the flow is not restarted.
        if (ResumeFlowManager.isRunning()) return

        if (RewardStore.isActive()) {
            // The internal-launch flag brackets tryStart the same way as in onNewIntent.
            ResumeFlowManager.setInternalLaunch(true)
            ResumeFlowManager.tryStart(this)
            ResumeFlowManager.setInternalLaunch(false)
        } else {
            LogUtil.logInfo(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The first focus waits 200 ms; once startPolling has run, resumeCount is at least 1
            // and later focus gains wait 1000 ms.
            val delay = if (resumeCount == 0) 200L else 1000L
            binding.root.postDelayed({ checkResumeAfterWindow() }, delay)
            tutorialEntranceUtil.refresh()
        }
    }

    private fun handleIntent(intent: Intent?) {
        intent?.action
    }

    private fun checkRedeemTip() {
        // The tip gets a predicate that is true when the redeem tab is not open, and an action
        // that opens the redeem tab.
        tipHelper.showTip(this, intent, { pager.currentItem != 2 }, { showRedeemTab() }, true)
    }

    override fun onTimeChanged() {
        // runOnUiThread runs the refresh at once on the main thread, or posts it there when called
        // from another thread.
        runOnUiThread { onRefreshDone() }
    }

    private fun onRefreshDone() {
        TaskSyncManager.sync()
        dialogHelper.showFloatingBall()
    }

    companion object {
        /**
         * lateinit, so getInstance throws UninitializedPropertyAccessException until some onCreate
         * reaches setInstance.
         */
        private lateinit var instance: MainActivity
        private var pendingTabSwitch = false

        fun start(context: Context, data: Intent?) {
            LaunchTracker.markLaunch()
            val intent = Intent(context, MainActivity::class.java)
            // Extras from data are copied only when data is non-null and
            // NotificationRouter.isAutoOpen accepts it.
            if (data != null && NotificationRouter.isAutoOpen(data)) {
                intent.putExtras(data)
            }
            context.startActivity(intent)
        }

        fun getInstance(): MainActivity = instance

        /**
         * Read and cleared by the next onResume, which then opens page 1.
         */
        fun setTabSwitchPending(pending: Boolean) {
            pendingTabSwitch = pending
        }

        fun setInstance(activity: MainActivity) {
            instance = activity
        }
    }

    fun setRedeemEnter(view: View?) {
        redeemEnterView = view
    }

    fun getRedeemEnterView(): View? {
        return redeemEnterView
    }
}
