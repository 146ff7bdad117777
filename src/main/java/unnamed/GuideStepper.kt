/*
 * Drives one step of an on-screen tutorial: it makes sure the pager shows the expected page, then
 * spotlights a highlight view supplied by TutorialManager with a guide dialog, and moves to the
 * next step once the user taps or skips it. canStart re-runs itself through delayed posts on the
 * pager. It does this first after switching pages, then up to three times while the highlight view
 * is still missing, and after that it advances without showing anything. showGuide builds the
 * dialog and reads the item model from the target view's tag to fill the hint text.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class GuideStepper(activity: Activity?, stepMap: ArrayMap<Int, Int>) :
    GuideBase(activity, stepMap) {
    /**
     * Number of 200 ms re-checks left for a missing highlight view; it only counts down and is
     * never reset, so the fourth miss advances the tutorial without showing the guide.
     */
    private var retryCount = 3

    override fun computeInitialStep(): Int {
        // Fixed step number this guide starts from.
        return 124
    }

    fun getPriority(): Int {
        return 11
    }

    override fun canStart(): Boolean {
        val manager = TutorialManager.instance
        val view = manager.getHighlightView()?.get()
        val pager = manager.getViewPager()
        // If the pager is on a different page, it is moved to the page from getStateTwo and the
        // whole check runs again 500 ms later, so the highlight view is used only after the page
        // change; true is returned meanwhile.
        if (pager != null && pager.currentItem != manager.getStateTwo()) {
            pager.setCurrentItem(manager.getStateTwo())
            pager.postDelayed({ this@GuideStepper.canStart() }, 500L)
            return true
        }
        if (view != null) {
            LogFactory.createLogger(StringDecoder2.decrypt(""))
                .setStep(currentStep).report()
            // This callback runs once the dialog is tapped or skipped; advancing is posted 500 ms
            // later and happens only when a pager exists.
            showGuide(activity!!, view, true) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).setStep(
                    currentStep
                ).report()
                pager?.postDelayed({
                    this@GuideStepper.advance()
                }, 500L)
            }
        } else if (retryCount > 0) {
            retryCount--
            pager?.postDelayed({
                retryShow(this@GuideStepper)
            }, 200L)
        } else {
            pager?.postDelayed({
                this@GuideStepper.advance()
            }, 500L)
        }
        return true
    }

    private fun showGuide(
        activity: Activity, target: View, mode: Boolean, onDone: () -> Unit
    ) {
        var cfg: ItemModel? = null
        getPriority()
        val tag = target.getTag()
        if (tag is ItemModel) {
            cfg = tag
        }
        // Set by the click callback and checked by the skip callback, so a skip after a tap
        // neither dismisses again nor repeats onDone.
        var finishedCalled = false
        GuideDialogBuilder(activity).setThreshold(threshold)
            .setLayout(R.layout.ypc_ez_siovr).setClickViewId(R.id.guide_click)
            .setTarget(target).setRadius(DensityUtils.dpToPx(12f)).roundRect()
            .setClickCallback(object : ClickListenerBase(false) {
                override fun onSelect(helper: GuideDialogBuilder?) {
                    super.onSelect(helper)
                    finishedCalled = true
                    helper?.dismiss()
                    onDone()
                }
            })
            .setSkipCallback(object : SimpleCallback() {
                override fun onEvent(helper: GuideDialogBuilder?) {
                    if (!finishedCalled) {
                        finishedCalled = true
                        helper?.dismiss()
                        onDone()
                    }
                }
            })
            .setLayoutCallback(object : ScreenTransitionCallback() {
                override fun onRender(helper: GuideDialogBuilder?, root: ViewGroup?) {
                    if (root != null) {
                        val textView = root.findViewById<TextView?>(sg.bigo.ads.R.id.text)
                        if (textView != null) {
                            // With the catalog country ready and mode false, the text is formatted
                            // with the task count and cash value from the tag's item model, so
                            // this branch requires the target's tag to be an ItemModel; canStart
                            // always passes true, so from there the plain string is shown.
                            if (Catalog.isCountryReady() && !mode) {
                                textView
                                    .setText(
                                        textView.getResources()
                                            .getString(
                                                R.string.bhw_xg_raokq,
                                                cfg!!.needTask
                                                    .toString() + "",
                                                cfg!!.autoPayCashValueStr
                                            )
                                    )
                            } else {
                                textView
                                    .setText(
                                        textView.getResources()
                                            .getString(R.string.adq_hd_iwpxp)
                                    )
                            }
                        }
                    }
                }
            })
            .setShowDelay(500L).setDuration(3000L).show()
    }

    companion object {
        /**
         * Called by the 200 ms retry post to run canStart again on the given instance.
         */
        private fun retryShow(t: GuideStepper) {
            t.canStart()
        }
    }
}
