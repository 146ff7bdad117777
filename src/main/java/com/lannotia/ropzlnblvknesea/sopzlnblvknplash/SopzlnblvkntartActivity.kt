/*
 * Runs a splash screen that shows a consent area and links only when RewardStore reports a pending
 * update, then moves a progress bar toward a fixed total before a verification step opens
 * MainActivity. init registers several tasks on a TaskScheduler and starts them. This activity
 * listens to that scheduler, and its onHide callback starts the final countdown. The countdown
 * calls loadAd, which waits for window focus and runs at most once. Focus changes retry a pending
 * loadAd. Back presses are ignored throughout.
 */
package com.lannotia.ropzlnblvknesea.sopzlnblvknplash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity
import com.wonder_time.web.WebViewActivity
import kotlin.math.roundToInt
import kotlin.random.Random
import unnamed.BigoAdManager
import unnamed.CheckBoxBinding
import unnamed.DialogController
import unnamed.ImmersiveActivity
import unnamed.LifecycleListener
import unnamed.LogFactory
import unnamed.NetWaitingController
import unnamed.OfferCalculator
import unnamed.AppRestarter
import unnamed.Repository
import unnamed.RetryDialog
import unnamed.RewardStore
import unnamed.RiskVerifier
import unnamed.SessionGate
import unnamed.SplashFlowTask
import unnamed.SplashScreenBinding
import unnamed.StringCipher
import unnamed.TaskScheduler
import unnamed.TimedDismissDialog

class SopzlnblvkntartActivity : ImmersiveActivity(), View.OnClickListener,
    LifecycleListener {

    /**
     * Set on the first loadAd that has focus, so verification and navigation happen only once even
     * though several paths call loadAd.
     */
    private var adRequested = false
    /**
     * Mirrors the latest onWindowFocusChanged value. loadAd does nothing until it is true.
     */
    private var hasWindowFocus = false
    /**
     * Read once in init from RewardStore.isUpdatePending(). It chooses the consent UI, the slow
     * progress animation, the NetWaitingController and the flow delay.
     */
    private var featureEnabled = false
    private var startTime = 0L

    private var tracker: SessionGate? = null
    private lateinit var adHelper: DialogController
    private var syncHelper: NetWaitingController? = null
    /**
     * Marks that loadAd has been asked for, so that regaining focus later calls it again.
     */
    private var pendingStart = false

    private val binding by lazy { SplashScreenBinding.inflate(LayoutInflater.from(this)) }
    private val privacyLink by lazy { binding.privacyPolicyText }
    private val termsLink by lazy { binding.termsOfUseText }
    private val checkBox by lazy { binding.checkbox }
    private val hintView by lazy { binding.adText }
    private val countLabel by lazy { binding.agreeTheText }
    private val labelView by lazy { binding.loadingText }
    private val logoView by lazy { binding.loadingImage }
    private val progressBar by lazy { binding.progressBar }
    private val percentText by lazy { binding.progressBarText }
    private val container by lazy { binding.tipsLayout }

    private val callbackHub = TaskScheduler()
    private val animator = ValueAnimator()
    private val countdownAnimator = ValueAnimator()
    /**
     * Stays 1 unless featureEnabled, in which case init sets a random value in 500..899.
     */
    private var targetProgress = 1
    private var currentProgress = 1
    /**
     * Shared maximum for the progress bar and the end value of the countdown.
     */
    private var totalDuration = 1000

    private val progressListener by lazy {
        ValueAnimator.AnimatorUpdateListener {
            // Animator callbacks can arrive after destruction, so they stop here instead of
            // touching the views.
            if (isDestroyed) return@AnimatorUpdateListener
            val localValue = it.animatedValue as Int
            currentProgress = localValue
            updateProgress(totalDuration, currentProgress)
        }
    }

    private val completionListener by lazy {
        ValueAnimator.AnimatorUpdateListener {
            if (isDestroyed) return@AnimatorUpdateListener
            val localValue = it.animatedValue as Int
            updateProgress(totalDuration, localValue)
            // With totalDuration 1000 this fires at 999 and again at 1000. The adRequested flag
            // makes the second call a no-op.
            if (localValue >= totalDuration - 1) loadAd()
        }
    }

    override fun getLayoutId(): Int {
        return 1
    }

    override fun onHide() {
        super.onHide()
        // Scheduler callbacks may come from another thread, so the animators and views are driven
        // on the UI thread.
        runOnUiThread { startCountdown() }
    }

    private fun startCountdown() {
        getResetCode()
        pendingStart = true
        // Stops the 30-second slow fill so it cannot compete with the countdown for the bar.
        animator?.cancel()
        // A second onHide while the countdown runs goes straight to loadAd instead of restarting
        // it.
        if (countdownAnimator.isStarted) {
            loadAd()
            return
        }
        if (featureEnabled && currentProgress < totalDuration) {
            // Resumes from where the slow fill stopped. For example, at currentProgress 620 the
            // bar goes 620→1000 in one second. Without featureEnabled, the init range 1→1000 is
            // kept.
            countdownAnimator.setIntValues(currentProgress, totalDuration)
        }
        countdownAnimator.start()
    }

    @SuppressLint("")
    private fun updateProgress(max: Int, progress: Int) {
        getSentinelCode()
        if (progressBar != null) {
            progressBar.setMax(max)
            if (Build.VERSION.SDK_INT >= 24) {
                progressBar.setProgress(progress)
            } else {
                progressBar.setProgress(progress)
            }
            // Integer percent of max. For example, 650 of 1000 gives 65.0, shown as 65%.
            percentText.setText("${(progress * 100.0f / max).toInt()}%")
        }
    }

    private fun navigateToMain() {
        getResetCode()
        // Elapsed seconds since onCreate as a float, truncated to an int when it is logged.
        val elapsed = (System.currentTimeMillis() - startTime) / 1000f
        AppRestarter.restarting.set(true)
        MainActivity.start(this, intent)
        RewardStore.setUpdateDone()

        Repository.refresh()
        finish()

        LogFactory.createLogger(StringCipher.decrypt(""))
            .addName(OfferCalculator.getConfigKey())
            .send()

        // Absent helpers are reported as -1.
        try {
            LogFactory.createLogger(StringCipher.decrypt(""))
                .addNumber(if (featureEnabled) 1 else 2)
                .addAmount(elapsed.toInt())
                .addNumeric(StringCipher.decrypt(""), tracker?.getElapsedSeconds()?.roundToInt() ?: -1f)
                .addNumeric(StringCipher.decrypt(""), tracker?.getResult() ?: -1f)
                .addNumeric(StringCipher.decrypt(""), syncHelper?.getSecond()?.roundToInt() ?: -1f)
                .addNumeric(StringCipher.decrypt(""), adHelper.getShowCount().toInt())
                .send()
        } catch (e: Exception) {
        }
    }

    private fun init() {
        getStartupCode()
        privacyLink.setOnClickListener(this)
        termsLink.setOnClickListener(this)

        // Starts the logo animation; onDestroy clears it.
        val anim = AnimationUtils.loadAnimation(this, R.anim.ilr_ul_vfwff)
        logoView.startAnimation(anim)
        featureEnabled = RewardStore.isUpdatePending()
        if (featureEnabled) {
            hintView.visibility = View.VISIBLE
            checkBox.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
        } else {
            hintView.visibility = View.INVISIBLE
            checkBox.visibility = View.INVISIBLE
            countLabel.visibility = View.GONE
            container.visibility = View.INVISIBLE
        }

        LogFactory.createLogger(StringCipher.decrypt("")).addName(OfferCalculator.getConfigKey())
            .send()

        callbackHub.setListener(this)
        // The task order here is the order in which the scheduler receives them. SessionGate and
        // NetWaitingController are also passed to SplashFlowTask later.
        tracker = SessionGate(this).also { callbackHub.addTask(it) }
        callbackHub.addTask(CheckBoxBinding(this, checkBox, callbackHub))

        adHelper = DialogController(this).also { callbackHub.addTask(it) }
        if (featureEnabled) {
            // Only created with featureEnabled. It becomes the dismiss callback of adHelper, so
            // syncHelper stays null otherwise.
            syncHelper = NetWaitingController(this, adHelper).also {
                adHelper.setDismissCallback(it)
                callbackHub.addTask(it)
            }
        }

        // The flow task waits 15 seconds with the consent UI and 200 ms without it.
        val flowDelay = if (featureEnabled) 15000L else 200L
        callbackHub.addTask(SplashFlowTask(this, flowDelay, featureEnabled, tracker, syncHelper))
        callbackHub.start2()

        if (featureEnabled) {
            val boost = Random(System.currentTimeMillis())
            // Seeded with the current time. nextInt(400) gives 0..399, so the slow fill stops
            // between 500 and 899.
            targetProgress = boost.nextInt(400) + 500
            animator?.apply {
                cancel()
                setIntValues(1, targetProgress)
                duration = 30000
            }?.addUpdateListener(progressListener)
            animator?.start()
        }
        countdownAnimator?.apply {
            cancel()
            // Prepared but not started here. startCountdown starts it, going from targetProgress
            // to totalDuration over one second.
            setIntValues(targetProgress, this@SopzlnblvkntartActivity.totalDuration)
            duration = 1000
        }?.addUpdateListener(completionListener)
    }

    override fun onClick(v: View?) {
        if (v == privacyLink) WebViewActivity.openPrivacyPolicy(this)
        else if (v == termsLink){
            WebViewActivity.openTermsOfUse(this)
        }
    }
    fun getStartupCode(): Int {
        return 11
    }

    fun getResetCode(): Int {
        return 11
    }

    fun getResumeCode(): Int {
        return 11
    }

    fun getSentinelCode(): Int {
        return 11
    }

    fun loadAd() {
        getResumeCode()
        // Recorded before the focus check so onWindowFocusChanged can replay the call.
        pendingStart = true
        if (!hasWindowFocus) return
        if (adRequested) {
            return
        }
        adRequested = true
        // Held in a local var so the later callbacks can dismiss the dialog the first callback
        // shows. If they run before it, dialog is still null and nothing is dismissed.
        var dialog: TimedDismissDialog? = null
        RiskVerifier.verifyFirst(
            {
                // Shows a dialog that dismisses itself after 30 seconds.
                dialog = TimedDismissDialog.showOnce(this, 30000L)
            },
            {
                // 弹窗回调
                dialog?.dismiss()
                // navigateToMain finishes this activity.
                navigateToMain()
            },
            {
                dialog?.dismiss()
                // On this path the flow stays on the splash screen and offers a retry dialog
                // instead of navigating.
                LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                    .addNumber(1)
                    .send()
                // 失败的弹窗
                RetryDialog(this, false).show()
            }
        )
    }

    /**
     * Left empty so the splash cannot be left with Back. onKeyDown also consumes the key.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the layout is set.
        enterImmersiveMode()

        setContentView(binding.root)
        // Baseline for the elapsed time that navigateToMain reports.
        startTime = System.currentTimeMillis()
        // The app is initialized before init creates the tasks that run during the splash.
        MainApp.initializeApp()
        init()
        BigoAdManager.preloadAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            logoView.clearAnimation()
            // Cancelled so the update listeners stop driving views.
            animator?.cancel()
            countdownAnimator?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.hasWindowFocus = hasFocus
        // Covers a loadAd that was skipped while a dialog or another window held focus.
        if (hasFocus && pendingStart) {
            loadAd()
        }
    }
}
