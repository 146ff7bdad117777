/*
 * A guide step, starting at step 120, that first moves the pager to the tab from getStateZero. It
 * then masks the screen around the floating button's vGuide view, with a hand animation. The step
 * is logged with currentStep when the guide is shown and again when it is dismissed, and then
 * advance runs. Tapping the highlighted area also opens the entry, while tapping anywhere else
 * only closes the guide. If vGuide cannot be found, the step advances at once without showing
 * anything.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

/**
 * 引导打开悬浮球
 */
class FloatingButtonGuideStep(
    activity: Activity?,
    stepMap: ArrayMap<Int, Int>
) : GuideBase(activity, stepMap) {

    fun stepCode(): Int = 11

    override fun computeInitialStep(): Int {
        return 120
    }

    override fun canStart(): Boolean {
        val controller = TutorialManager
        
        // 1. 确保在正确的 Tab
        val viewPager = controller.getViewPager()
        // Switches tabs and retries after one second so the target view can be laid out. True is
        // returned at once, and the retry's own result is dropped.
        if (viewPager != null && viewPager.currentItem != controller.getStateZero()) {
            viewPager.currentItem = controller.getStateZero()
            // 延迟重试
            viewPager.postDelayed({ canStart() }, 1000)
            return true
        }

        // 2. 获取悬浮球并引导
        val btnBinding = controller.getFloatingButton()?.get()
        val targetView = btnBinding?.getRootView()?.findViewById<View>(R.id.vGuide)
        val entry = controller.getFloatingButton()?.get()

        if (targetView != null) {
            LogFactory.createLogger(decrypt("")).setStep(currentStep).report()

            // activity!! throws if the step was built with a null activity.
            showGuide(activity!!, targetView) { shouldClick ->
                LogFactory.createLogger(decrypt("")).setStep(currentStep).report()
                advance()

                if (shouldClick) {
                    // 点击了引导区域时打开入口
                   entry?.openEntry()
                }
            }
        } else {
            // 找不到 View，跳过
            advance()
        }

        return true
    }

    /**
     * 创建一个带有手指动画的引导 View
     */
    private fun showGuide(activity: Activity, targetView: View, call: (Boolean) -> Unit) {
        stepCode()
        GuideDialogBuilder(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.jbv_di_hccgw)
            .setClickViewId(R.id.guide_click)
            .setTarget(targetView)
            .setRadius(DensityUtils.dpToPx(8F))
            .enableMask()
            .setLayoutCallback(object : ScreenTransitionCallback() {
                override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {
                    val root = withLayout ?: return
                    root.resources
                    val hand: ImageView? = root.findViewById(R.id.hand)
                    val text: TextView? = root.findViewById<TextView>(sg.bigo.ads.R.id.text)

                    val guide: View? = root.findViewById<View>(R.id.guide_click)

                    // A tap outside guide_click logs an extra event and passes false, so the entry
                    // stays closed. A tap on guide_click passes true and logs nothing here.
                    root.setOnClickListener {
                        LogFactory.createLogger(decrypt("")).report()
                        helper?.dismiss()
                        call.invoke(false)
                    }
                    guide?.setOnClickListener {
                      helper?.dismiss()
                      call.invoke(true)
                    }

                    TutorialManager.startHandAnimation(hand)
                }
            })
            .show()
    }
}
