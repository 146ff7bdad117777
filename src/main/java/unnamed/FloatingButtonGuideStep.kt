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
        val viewPager = controller.viewPager
        if (viewPager != null && viewPager.currentItem != controller.stateZero) {
            viewPager.currentItem = controller.stateZero
            // 延迟重试
            viewPager.postDelayed({ canStart() }, 1000)
            return true
        }

        // 2. 获取悬浮球并引导
        val btnBinding = controller.floatingButton?.get()
        val targetView = btnBinding?.rootView?.findViewById<View>(R.id.vGuide)
        val entry = controller.floatingButton?.get()

        if (targetView != null) {
            TutorialLogger.of(decrypt("")).withStep(currentStep).report()

            showGuide(activity!!, targetView) { shouldClick ->
                TutorialLogger.of(decrypt("")).withStep(currentStep).report()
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
            .priority(priority)
            .layout(R.layout.jbv_di_hccgw)
            .clickViewId(R.id.guide_click)
            .target(targetView)
            .radius(DensityUtils.dpToPx(8F))
            .enableMask()
            .onLayout(object : ScreenTransitionCallback() {
                override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {
                    val root = withLayout ?: return
                    root.resources
                    val hand: ImageView = root.findViewById(R.id.hand)
                    val text: TextView = root.findViewById<TextView>(sg.bigo.ads.R.id.text)

                    val guide: View = root.findViewById<View>(R.id.guide_click)

                    root.setOnClickListener {
                        TutorialLogger.of(decrypt("")).report()
                        helper?.dismiss()
                        call.invoke(false)
                    }
                    guide.setOnClickListener {
                      helper?.dismiss()
                      call.invoke(true)
                    }

                    TutorialManager.startHandAnimation(hand)
                }
            })
            .show()
    }
}
