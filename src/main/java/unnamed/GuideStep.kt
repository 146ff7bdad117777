/*
 * Runs one tutorial step. If TutorialManager has an anchor view, it reports a log event and shows
 * a guide dialog on that anchor. When the guide's click callback fires, it reports again, moves
 * the view pager to the page given by TutorialManager.getStateZero and advances 500 ms later.
 * Without an anchor it only advances after 500 ms through the pager, and with neither it does
 * nothing.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class GuideStep(activity: Activity?, stepMap: ArrayMap<Int, Int>) :
    GuideBase(activity, stepMap) {
    override fun computeInitialStep(): Int {
        return 119
    }

    val stepCount: Int
        get() {
            return 11
        }

    override fun canStart(): Boolean {
        val viewPager = TutorialManager.getViewPager()

        val anchorView = TutorialManager.getAnchorView()?.get()
        if (anchorView != null) {
            // 锚点即时可见，直接显示提示
            LogFactory.createLogger(StringCipher.decrypt(""))
                .setStep(currentStep)
                .report()
            showGuide(activity!!, anchorView) {
                LogFactory.createLogger(StringCipher.decrypt(""))
                    .setStep(currentStep)
                    .report()
                viewPager?.setCurrentItem(TutorialManager.getStateZero())
                // 延迟页面滚动动画后继续步骤
                viewPager?.postDelayed(
                    {
                        showDelayed(this)
                    }, 500L
                )

            }
        } else if (viewPager != null) {
            viewPager.postDelayed(
                {
                    showDelayed(this)
                }, 500L
            )
        }
        // canStart returns true on every path, including when neither an anchor nor a pager
        // exists.
        return true
    }

    private fun showGuide(activity: Activity, target: View, callback: () -> Unit) {
        stepCount
        GuideDialogBuilder(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.guide_layout)
            .setClickViewId(R.id.guide_click)
            .setTarget(target)
            .setAlpha(1.0f)
            .setClickCallback(ShowCallback(callback))
            .setLayoutCallback(HideListener())
            .setShowDelay(500L)
            .show()
    }

    private class ShowCallback(private val callback: () -> Unit) : ClickListenerBase(false) {
        override fun onSelect(guide: GuideDialogBuilder?) {
            super.onSelect(guide)
            // The dialog is dismissed before the callback runs, so the page change and the delayed
            // advance start with the guide already closed.
            guide?.dismiss()
            callback.invoke()
        }
    }

    private class HideListener : ScreenTransitionCallback() {
        override fun onRender(guide: GuideDialogBuilder?, v: ViewGroup?) {
        }
    }

    private companion object {

        /**
         * 延迟再开启下一步
         */
        private fun showDelayed(guide: GuideStep) {
            guide.advance()
        }
    }
}
