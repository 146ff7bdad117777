/*
 * Drives a step-by-step tutorial from one shared object. Hosts register the activity and target
 * views through setters, which keep them as weak references. start picks one of three step lists,
 * turns it into a step-to-next-step map and builds the first guide with it. The running and
 * enabled flags plus RewardStore's active state decide whether start shows a guide, skips it, or
 * only runs the dismiss callback; dismiss marks the store active and clears both flags.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import androidx.viewpager2.widget.ViewPager2
import com.bounty.wall.plus.rush.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

object TutorialManager {

    @JvmStatic
    val instance: TutorialManager get() = this

    /**
     * Step lists hold ids that createStep resolves; this one is used when RedeemController reports
     * a primary item.
     */
    private val stepsQuick: ArrayList<Int> = arrayListOf(
        115, 116, 130, 120
    )

    //step list
    private val stepsFull = arrayListOf(
        115, 116, 124, 117, 118, 119, 120
    )

    private val stepsShort = arrayListOf(
        115, 116, 117, 118, 119, 120
    )

    private val overlayAlpha = 0.8f

    private val stateZero = 0
    private val stateOne = 1
    private val stateTwo = 2

    /**
     * Cleared by start and dismiss; isEnabled also reports false while RewardStore is active.
     */
    private var enabled = true

    /**
     * When set and no primary item exists, start uses stepsFull, which adds step 124.
     */
    @JvmStatic
    val pendingStart = AtomicBoolean(false)

    /**
     * Weak references let the activity and views be collected, so a get() may return null.
     */
    private var activity: WeakReference<Activity>? = null
    private var rootView: WeakReference<View>? = null
    private var secondaryView: WeakReference<View>? = null
    private var viewPager: WeakReference<ViewPager2>? = null
    private var hintView: WeakReference<View>? = null
    private var anchorView: WeakReference<View>? = null
    private var primaryView: WeakReference<View>? = null
    private var highlightView: WeakReference<View>? = null
    private var tutorialView: WeakReference<View>? = null
    private var maskView: WeakReference<View>? = null
    private var overlayView: WeakReference<RewardCard>? = null
    private var floatingButton: WeakReference<OfferCardViewHolder>? = null

    /**
     * Run when the tutorial is dismissed or skipped, and when start declines to run.
     */
    private var dismissCallback: Runnable? = null

    /**
     * True from start until dismiss; while it is true, start returns true without building new
     * steps.
     */
    private var running = false

    private var currentStep = 115


    // Maps each step to the step that follows it in the list
    private fun toStepMap(stepList: ArrayList<Int>): ArrayMap<Int, Int> {
        // Example: [115, 116, 130, 120] maps 115 to 116, 116 to 130 and 130 to 120, leaving 120
        // without a successor; a one-item list gives an empty map.
        val dataList = arrayMapOf<Int, Int>()
        if (stepList.isEmpty()) return dataList
        // The range reaches size, but the guard skips the last two indices, so nothing is read out
        // of range.
        for (i in 0..stepList.size) {
            if (i < stepList.size - 1) {
                dataList[stepList[i]] = stepList[i + 1]
            }
        }

        return dataList
    }

    fun isEnabled(): Boolean {
        if (RewardStore.isActive()) {
            return false
        }

        return enabled
    }

    fun showHandGuide() {
        // Runs only when the tutorial flag is off and the store is active; the lone step 300
        // yields an empty map.
        if (FlagManager.isEnabled().not() && RewardStore.isActive()) {
            val steps = arrayListOf<Int>(300)

            GuideOverlayHelper(getActivity(), toStepMap(steps)).canStart()
        }
    }

    class HandAnimationListener(
        private val hand: ImageView,
        private val animation: Animation?
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        /**
         * Stops the hand animation and unregisters itself once the view leaves the window.
         */
        override fun onViewDetachedFromWindow(v: View) {
            hand.removeOnAttachStateChangeListener(this)
            animation?.cancel()
        }
    }

    /**
     * A null hand is ignored.
     */
    fun startHandAnimation(hand: ImageView?) {
        if (hand == null) return
        val animation =
            AnimationUtils.loadAnimation(hand.context, R.anim.gis_si_jpjas)
        hand.startAnimation(animation)
        hand.addOnAttachStateChangeListener(HandAnimationListener(hand, animation))
    }

    /**
     * Clears enabled and running, so isIntercepting and isRunning return false afterwards.
     */
    fun dismiss() {
        RewardStore.setActive()
        dismissCallback?.run()
        OfferTracker.markOnceShown()
        enabled = false
        running = false
    }

    /**
     * Returns false after running the dismiss callback when the store is active or no activity is
     * set. Returns true when already running, or when the flag is off, which also marks the store
     * active and runs the callback.
     */
    fun start(): Boolean {
        if (!RewardStore.isActive() && getActivity() != null) {
            if (running) return true
            if (FlagManager.isEnabled().not()) {
                RewardStore.setActive()
                dismissCallback?.run()
                return true
            }
            // Both flags change before the first step is built, so a later start call returns
            // early.
            enabled = false
            running = true
            // A primary item wins over pendingStart: with both true, the quick list 115, 116, 130,
            // 120 is used.
            val stepList: ArrayList<Int> = when {
                RedeemController.hasPrimaryItem() -> stepsQuick
                pendingStart.get() -> stepsFull
                else -> stepsShort
            }

            // Every list begins at 115, so the first guide is a HighlightGuide holding the whole
            // successor map; the result is whether it could start.
            val createStep = createStep(stepList[0], toStepMap(stepList))
            return if (createStep != null && createStep.canStart()) true else false
        } else {
            dismissCallback?.run()
            return false
        }
    }

    /**
     * Ids not listed here, and null, give null.
     */
    fun createStep(step: Int?, stepMap: ArrayMap<Int, Int>): GuideBase? {
        return when (step) {
            115 -> HighlightGuide(getActivity(), stepMap)
            116 -> GuidePresenter(getActivity(), stepMap)
            117 -> ViewPagerGuide(getActivity(), stepMap)
            118 -> ViewPagerGuideStep(getActivity(), stepMap)
            119 -> GuideStep(getActivity(), stepMap)
            120 -> FloatingButtonGuideStep(getActivity(), stepMap)
            124 -> GuideStepper(getActivity(), stepMap)
            130 -> PayoutAccountGuideStep(getActivity(), stepMap)
            else -> null
        }
    }

    fun getActivity(): Activity? {
        return activity?.get()
    }

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun setRootView(view: View) {
        this.rootView = WeakReference(view)
    }

    fun setViewPager(view: ViewPager2) {
        this.viewPager = WeakReference(view)
    }

    fun setMaskView(view: View) {
        this.maskView = WeakReference(view)
    }

    fun setOverlayView(view: RewardCard) {
        this.overlayView = WeakReference(view)
    }

    fun setCurrentStep(step: Int) {
        this.currentStep = step
    }

    fun setDismissCallback(callback: Runnable?) {
        this.dismissCallback = callback
    }

    fun setHintView(view: View) {
        this.hintView = WeakReference(view)
    }

    fun setAnchorView(view: View) {
        this.anchorView = WeakReference(view)
    }

    fun setSecondaryView(view: View) {
        this.secondaryView = WeakReference(view)
    }

    fun setPrimaryView(view: View) {
        this.primaryView = WeakReference(view)
    }

    fun setTutorialView(view: View) {
        this.tutorialView = WeakReference(view)
    }

    fun setHighlightView(view: View?) {
        if (view == null) return
        this.highlightView = WeakReference(view)
    }

    fun setFloatingButton(view: OfferCardViewHolder) {
        this.floatingButton = WeakReference(view)
    }

    /**
     * Unlike getActivity and getViewPager, these getters return the weak reference itself, or null
     * if it was never set.
     */
    fun getRootView(): WeakReference<View>? {
        return rootView
    }

    fun getViewPager(): ViewPager2? {
        return viewPager?.get()
    }

    fun getMaskView(): WeakReference<View>? {
        return maskView
    }

    fun getOverlayView(): WeakReference<RewardCard>? {
        return overlayView
    }

    fun getAnchorView(): WeakReference<View>? {
        return anchorView
    }

    fun getHintView(): WeakReference<View>? {
        return hintView
    }

    fun getSecondaryView(): WeakReference<View>? {
        return secondaryView
    }

    fun getTutorialView(): WeakReference<View>? {
        return tutorialView
    }

    fun getHighlightView(): WeakReference<View>? {
        return highlightView
    }

    fun getFloatingButton(): WeakReference<OfferCardViewHolder>? {
        return floatingButton
    }

    // Names MainActivity uses
    fun attachPager(pager: ViewPager2) = setViewPager(pager)

    fun onResume(activity: Activity) = setActivity(activity)

    fun setOnFinishListener(listener: Runnable?) = setDismissCallback(listener)

    /** Touches on the main screen are held back while a tutorial runs. */
    fun isIntercepting(): Boolean = running

    fun getStateZero() = stateZero
    fun getStateOne() = stateOne
    fun getStateTwo() = stateTwo
    fun isRunning() = running
}
