/*
 * A guide step, starting at step 118, that first moves the pager to the tab from getStateOne. It
 * then masks the screen around the overlay view's item view. The mask's guide_click area is bound
 * as an item binding and handed to that overlay's refresh. The dialog uses a show delay of 500 and
 * a duration of 5000. Tapping the highlight or hitting the skip callback dismisses it, logs the
 * step and schedules advance 500 ms later. If there is no item view but a pager exists, the step
 * advances after 500 ms without showing a guide.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

/**
 * 引导点击列表 Item
 */
class ViewPagerGuideStep(
    activity: Activity?,
    stepMap: ArrayMap<Int, Int>
) : GuideBase(activity, stepMap) {

    fun stepCode(): Int = 11

    override fun computeInitialStep(): Int {
        return 118
    }

    override fun canStart(): Boolean {
        val controller = TutorialManager
        val viewPager = controller.getViewPager()

        // 确保在正确的 Tab
        if (viewPager != null && viewPager.currentItem != controller.getStateOne()) {
            viewPager.currentItem = controller.getStateOne()
            // Retries after 500 ms so the newly selected tab can lay out its list. True is
            // returned at once.
            viewPager.postDelayed({ canStart() }, 500)
            return true
        }

        val targetView = controller.getOverlayView()?.get()?.itemView
        if (targetView != null) {
            // 启动指引：浮层 + 点击检测
            LogFactory.createLogger(decrypt("")).setStep(currentStep).report()

            showGuide(activity!!, targetView) {
                // 用户点击后前进到下一步
                LogFactory.createLogger(decrypt("")).setStep(currentStep).report()
                // Advance is posted on the pager, so it does not run when viewPager is null.
                viewPager?.postDelayed({
                    advance()
                }, 500)
            }
        } else if (viewPager != null) {
            // 列表尚未加载出来，延迟后直接进入下一步
            viewPager.postDelayed({
                advance()
            }, 500)
        }

        return true
    }

    private fun showGuide(activity: Activity, target: View, call: () -> Unit) {
        stepCode()
        // 超时回调只触发一次
        var called = false
       GuideDialogBuilder(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.ozq_bp_myytm)
            .setClickViewId(R.id.guide_click)
            .setTarget(target)
           .setPadding(0F)
            .enableMask()
            .setClickCallback(object : ClickListenerBase(false) {
                override fun onSelect(helper: GuideDialogBuilder?) {
                    super.onSelect(helper)
                    helper?.dismiss()
                    call.invoke()
                }
            })
           .setLayoutCallback(object : ScreenTransitionCallback() {
                override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {
                    super.onRender(helper, withLayout)

                    // The !! throws if the layout has no guide_click view.
                    val guideClick = withLayout?.findViewById<View>(R.id.guide_click)!!
                    val binding = CollectBonusItemBinding.bind(guideClick)

                    TutorialManager.getOverlayView()?.get()?.refresh(binding)

                }

            })
           .setShowDelay(500L)
           .setDuration(5000L)
            .setSkipCallback(object : SimpleCallback() {
                override fun onEvent(helper: GuideDialogBuilder?) {
                    super.onEvent(helper)
                    helper?.dismiss()
                    if (!called) {
                        called = true
                        call.invoke()
                    }
                }
            })
            .show()
    }
}
