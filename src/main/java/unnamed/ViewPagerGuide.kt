package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class ViewPagerGuide(activity: Activity?, stepMap: ArrayMap<Int, Int>) : GuideBase(activity, stepMap) {

    override fun computeInitialStep(): Int {
        return 117
    }

    private fun showGuide(activity: Activity, target: View, call: () -> Unit) {
        guideCode()
        val guide = GuideHelper(activity)
        guide.setThreshold(threshold)
            .setLayoutRes(R.layout.frl_oc_oiuvl)
            .setClickViewId(R.id.guide_click)
            .setTarget(target)
            .setHighlightRatio(1f)
            .useDefaultStyle()
            .setEventCallback(object : GuideEventCallback(false) {
                override fun onSelect(helper: GuideHelper?) {
                    super.onSelect(helper)
                    helper?.dismiss()
                    call()
                }
            })
            .setLayoutCallback(object : GuideLayoutCallback() {
                override fun onLayoutAttached(helper: GuideHelper?, withLayout: ViewGroup?) {}
            })
            .setShowDelay(500L)
            .show()
    }

    override fun canStart(): Boolean {
        val viewPager = GuideTarget.getViewPager()
        val targetView = GuideTarget.getRootView()?.get()
        if (targetView != null) {
            Analytics2.createLogger(StringDecoder2.decrypt("")).setStep(currentStep).report()
            showGuide(activity!!, targetView) {
                Analytics2.createLogger(StringDecoder2.decrypt("")).setStep(currentStep).report()

                viewPager?.setCurrentItem(GuideTarget.getStateOne())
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
