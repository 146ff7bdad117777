/*
 * Runs a tutorial step that highlights the root view from TutorialManager with a masked guide
 * dialog. Tapping the guide dismisses it, logs, switches the view pager to a page from
 * TutorialManager, and calls advance 500 ms later. With no root view, it skips the dialog and only
 * schedules advance. canStart always returns true, whichever path runs.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class ViewPagerGuide(activity: Activity?, stepMap: ArrayMap<Int, Int>) : GuideBase(activity, stepMap) {

    override fun computeInitialStep(): Int {
        // A fixed step value, returned every time.
        return 117
    }

    private fun showGuide(activity: Activity, target: View, call: () -> Unit) {
        guideCode()
        val guide = GuideDialogBuilder(activity)
        // The dialog appears 500 ms after show, and only the guide_click view triggers the
        // callback.
        guide.setThreshold(threshold)
            .setLayout(R.layout.frl_oc_oiuvl)
            .setClickViewId(R.id.guide_click)
            .setTarget(target)
            .setAlpha(1f)
            .enableMask()
            .setClickCallback(object : ClickListenerBase(false) {
                // Dismisses the dialog before running the caller's action.
                override fun onSelect(helper: GuideDialogBuilder?) {
                    super.onSelect(helper)
                    helper?.dismiss()
                    call()
                }
            })
            .setLayoutCallback(object : ScreenTransitionCallback() {
                override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {}
            })
            .setShowDelay(500L)
            .show()
    }

    override fun canStart(): Boolean {
        // If there is no view pager, both the page switch and the delayed advance are skipped, so
        // the step never advances.
        val viewPager = TutorialManager.getViewPager()
        val targetView = TutorialManager.getRootView()?.get()
        if (targetView != null) {
            // One report is sent when the guide is shown and a second when it is tapped, both
            // tagged with currentStep.
            LogFactory.createLogger(StringDecoder2.decrypt("")).setStep(currentStep).report()
            // Throws if the activity is null.
            showGuide(activity!!, targetView) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).setStep(currentStep).report()

                viewPager?.setCurrentItem(TutorialManager.getStateOne())
                viewPager?.postDelayed({
                    advance()
                }, 500L)
            }
        } else {
            viewPager?.postDelayed({
                advance()
            }, 500L)
        }
        return true
    }

    fun guideCode(): Int {
        return 11
    }

}
