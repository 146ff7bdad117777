/*
 * Runs one tutorial step that puts a masked highlight dialog over the registered tutorial view. If
 * that view exists, canStart logs the current step and shows the dialog. Tapping the guide's click
 * view dismisses the dialog, logs the step again and calls advance 500 ms later. canStart returns
 * true whether or not a target view was found.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

/**
 *  Guide step that highlights the tutorial target view.
 */
class HighlightGuide(activity: Activity?, stepMap: ArrayMap<Int, Int>) :
    GuideBase(activity, stepMap) {

    val stepId: Int
        get() = 11

    override fun computeInitialStep(): Int {
        return 115
    }

    override fun canStart(): Boolean {
        // The reference can be missing or already cleared. In that case no dialog is shown, yet
        // the step still reports it can start.
        val view = TutorialManager.getTutorialView()?.get()
        if (view != null) {
            LogFactory.createLogger(StringDecoder2.decrypt(""))
                .setStep(currentStep)
                .report()
            this.showHighlight(activity, view) {
                LogFactory.createLogger(StringDecoder2.decrypt(""))
                    .setStep(currentStep)
                    .report()
                // Posting on the target view runs advance on the UI thread half a second after the
                // dialog closes.
                view.postDelayed({
                    this.advance()
                }, 500)
            }
        }
        return true
    }

    private fun showHighlight(
        activity: Activity?,
        target: View,
        call: () -> Unit
    ) {
        val step = stepId
        GuideDialogBuilder(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.nvi_cn_ycpfk)
            .setClickViewId(R.id.guide_click)
            .setTarget(target)
            .setAlpha(1.0f)
            .enableMask()
            .setClickCallback(ShowCallback(call))
            .setLayoutCallback(StepTextHandler())
            .setShowDelay(500)
            .show()
    }

    private class StepTextHandler : ScreenTransitionCallback() {
        override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {
            withLayout?.findViewById<TextView>(R.id.tv_tab)?.run {
                text = this.resources.getString(R.string.hkk_at_nqwxx)
            }
        }
    }

    /**
     * The dialog is dismissed before the callback runs, so the step advances with no guide on
     * screen.
     */
    private class ShowCallback(private val call: (() -> Unit)) : ClickListenerBase(false) {
        override fun onSelect(helper: GuideDialogBuilder?) {
            super.onSelect(helper)
            helper?.dismiss()
            call()
        }
    }
}
