/*
 * Watches a FragmentActivity's lifecycle to decide when to open a spin dialog and when to show a
 * draggable floating turntable ball. The constructor registers the helper as an observer.
 * ON_CREATE runs checkAndShow, and so does a resume that follows a pause in which MainActivity
 * left the foreground. checkAndShow opens the dialog only when time is reliable, turntable data
 * exists, today is not done and spins remain. showFloatingBall creates the ball lazily on the
 * decor view, hides it when a precondition fails, and sets canSpin from the remaining quota.
 */
package com.callevex.resea.core.auto_pay

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity
import com.callevex.resea.widget.floatingball.TurntableDragView

import java.lang.ref.WeakReference

import unnamed.Catalog
import unnamed.DebugRunner
import unnamed.DensityUtils
import unnamed.FeedbackMailer
import unnamed.ForegroundChecker
import unnamed.LogFactory
import unnamed.LogUtil
import unnamed.RewardStore
import unnamed.Repository
import unnamed.RedeemController
import unnamed.ScreenInfo
import unnamed.SettingsStoreHolder
import unnamed.TurntableStore
import unnamed.SpinDialog
import unnamed.StringCipher
import unnamed.TimeTracker
import unnamed.TurntableSelector
import unnamed.cancelScope
import unnamed.countEntries
import unnamed.countPages
import unnamed.launchScope
import unnamed.newScope
import unnamed.preloadPages
import kotlinx.coroutines.delay

class DialogHelper(activity: FragmentActivity) : LifecycleEventObserver {

    private val tag: String = StringCipher.decrypt("")
    private var floatingBall: TurntableDragView? = null

    /**
     * Held weakly so the helper does not keep the activity alive; each use goes through
     * getActivity and may get null.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Set false when the delayed ON_PAUSE check finds MainActivity not in front; the next
     * ON_RESUME sets it back to true and reruns checkAndShow.
     */
    private var ready = true
    /**
     * Scope for the delayed foreground check started in ON_PAUSE; ON_DESTROY passes it to
     * cancelScope.
     */
    private val scope = newScope()

    init {
        // addObserver brings the observer up to the activity's current state, so ON_CREATE still
        // reaches onStateChanged when the helper is built after creation.
        activity.lifecycle.addObserver(this)
    }

    // ─── Show floating ball logic ───────────────────────────────────────────────
    fun showFloatingBall() {
        // The checks run in order. A missing activity stops silently; an inactive reward store,
        // unreliable time or missing turntable data each hide any existing ball and stop.
        val act = getActivity() ?: return
        if (!RewardStore.isActive()) {
            floatingBall?.hide()
            return
        }
        if (!TimeTracker.isTimeReliable()) {
            DebugRunner.runIfDebug { logRequested(this) }
            floatingBall?.hide()
            return
        }
        if (!TurntableSelector.hasData()) {
            floatingBall?.hide()
            DebugRunner.runIfDebug { logBlocked(this) }
            return
        }

        // debug hook
        DebugRunner.runIfDebug { logDebugInfo(this) }

        // create ball if needed
        if (floatingBall == null) {
            // Built once and reused, on the decor view, which the cast requires to be a
            // FrameLayout; post defers positioning until after layout.
            floatingBall = TurntableDragView(
                act,
                act.lifecycle,
                act.window.decorView as FrameLayout
            ).apply {
                // position after layout
                post { attachToEdge(this) }
                setOnClickListener { onBallClicked(this@DialogHelper) }
            }
        }
        // The ball is shown and the event is logged on every passing call; canSpin then follows
        // the quota, for example 0 remaining sets it false.
        floatingBall!!.show()

        // logging
        LogFactory.createLogger(StringCipher.decrypt(""))
            .addNumber(Catalog.spinNumber())
            .addString(StringCipher.decrypt(""), TurntableStore.getDateString())
            .addNumeric(StringCipher.decrypt(""), TimeTracker.getCurrentTime())
            .addString(StringCipher.decrypt(""), TimeTracker.getStoredTimeZone().id)
            .send()

        // enable spin if quota left
        floatingBall!!.canSpin = Catalog.remainingSpins() > 0
    }

    /**
     * Returns true only when it opens the dialog. For example, done false, remaining 2 and cap 5
     * open it, while remaining 0 logs done, remaining and cap and returns false.
     */
    private fun checkAndShow(): Boolean {
        if (!TimeTracker.isTimeReliable()) {
            DebugRunner.runIfDebug { logPending(this) }
            return false
        }
        if (!TurntableSelector.hasData()) {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    tag,
                    StringCipher.decrypt("") +
                            TimeTracker.getCurrentTime() +
                            StringCipher.decrypt("") +
                            TimeTracker.isTimeReliable()
                )
            }
            return false
        }
        // persist install time
        if (TimeTracker.isTimeReliable()) {
            TurntableStore.saveInstallTimeIfAbsent(TimeTracker.getCurrentTime())
        }
        val done = TurntableStore.isTodayDone()
        val remaining = Catalog.remainingSpins()
        // cap is the second value of spinUsage; 0 blocks the dialog even when spins remain.
        val cap = Catalog.spinUsage().second
        if (!done && remaining > 0 && cap != 0) {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    tag,
                    StringCipher.decrypt("") +
                            TimeTracker.getCurrentTime() +
                            StringCipher.decrypt("") +
                            TimeTracker.isTimeReliable()
                )
            }
            // The shown flag is stored before the dialog opens, even if startFloatingService then
            // finds no activity and returns.
            TurntableStore.setShowed(true)
            startFloatingService()
            return true
        }
        if (LogUtil.isLoggable()) {
            LogUtil.logDebugParts(
                tag,
                StringCipher.decrypt("") +
                        TimeTracker.getCurrentTime() +
                        StringCipher.decrypt("") +
                        TimeTracker.isTimeReliable(),
                "${StringCipher.decrypt("")}$done",
                "${StringCipher.decrypt("")}$remaining",
                "${StringCipher.decrypt("")}$cap"
            )
        }
        return false
    }

    /**
     * Opens the spin dialog through SpinDialog.show4 for the current activity, and does nothing
     * once the activity is gone.
     */
    private fun startFloatingService() {
        val act = getActivity() ?: return
        SpinDialog.show4(act)
    }

    // ─── Lifecycle observer ─────────────────────────────────────────────────────
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE checks once. ON_RESUME refreshes Repository and rechecks only after ready was
        // cleared. ON_PAUSE schedules the foreground test, and ON_DESTROY unregisters the helper
        // and cancels the scope.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                checkAndShow()
            }

            Lifecycle.Event.ON_RESUME -> {
                // The refresh runs on every resume, before any recheck.
                Repository.refresh()
                if (!ready) {
                    ready = true
                    checkAndShow()
                }
                // Shared companion flag, set on each resume and copied from ready after the pause
                // check.
                resumed = true
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Waits 300 ms, then tests whether MainActivity is in the foreground; if it is,
                // ready stays true and the next resume skips checkAndShow.
                scope.launchScope {
                    delay(300)
                    getActivity()?.let {
                        ready = ForegroundChecker.isActivityInForeground(
                            it,
                            MainActivity::class.java
                        )
                        resumed = ready
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // After this, onStateChanged gets no further events from this activity.
                getActivity()?.lifecycle?.removeObserver(this@DialogHelper)
                cancelScope(scope)
            }

            else -> {}
        }
    }

    // ─── Internals ────────────────────────────────────────────────────────────
    private fun logDebugInfo(helper: DialogHelper) {
        // Runs only through DebugRunner. Besides logging, it calls preloadPages(force = true) for
        // the current country code, so it has an effect beyond output.
        LogUtil.logDebug(helper.tag, StringCipher.decrypt(""))
        LogUtil.logDebug(
            helper.tag,
            StringCipher.decrypt("") + SettingsStoreHolder.getStore()
        )
        RedeemController.getCountryInfo().countryCode.preloadPages(force = true)
        LogUtil.logDebug(
            helper.tag,
            StringCipher.decrypt("") + RedeemController.getCountryInfo().countryCode.countPages()
        )
        LogUtil.logDebug(
            helper.tag,
            StringCipher.decrypt("") + RedeemController.getCountryInfo().countryCode.countEntries()
        )
    }

    private fun logRequested(helper: DialogHelper) {
        LogUtil.logDebug(helper.tag, StringCipher.decrypt(""))
    }

    private fun logPending(helper: DialogHelper) {
        LogUtil.logDebug(helper.tag, StringCipher.decrypt(""))
    }

    private fun logBlocked(helper: DialogHelper) {
        LogUtil.logDebug(helper.tag, StringCipher.decrypt(""))
    }

    private fun attachToEdge(view: TurntableDragView) {
        // The vertical offset is the screen width value from ScreenInfo plus 60 dp converted to
        // pixels; the ball then moves to the right side.
        view.moveY(ScreenInfo.getWidthDp() + DensityUtils.dpToPx(60f))
        view.moveToSide(view.RIGHT, false)
    }

    /**
     * Ignores taps while time is unreliable. Otherwise it logs the same fields as showFloatingBall
     * and opens the dialog without checking canSpin.
     */
    private fun onBallClicked(helper: DialogHelper) {
        // fire event then spin
        if (!TimeTracker.isTimeReliable()) return
        LogFactory.createLogger(StringCipher.decrypt(""))
            .addNumber(Catalog.spinNumber())
            .addString(StringCipher.decrypt(""), TurntableStore.getDateString())
            .addNumeric(StringCipher.decrypt(""), TimeTracker.getCurrentTime())
            .addString(StringCipher.decrypt(""), TimeTracker.getStoredTimeZone().id)
            .send()
        helper.startFloatingService()
    }

    /**
     * Returns null once the activity has been garbage collected.
     */
    private fun getActivity(): FragmentActivity? = activityRef.get()

    companion object {
        // Shared by every DialogHelper instance. ON_RESUME, the ON_PAUSE check and setResumed all
        // overwrite it.
        private var resumed = false

        fun setResumed(resumed: Boolean) {
            this.resumed = resumed
        }
    }
}
