package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class GuideStepper(activity: Activity?, stepMap: ArrayMap<Int, Int>) :
    GuideBase(activity, stepMap) {
    private var retryCount = 3

    override fun computeInitialStep(): Int {
        return 124
    }

    fun getPriority(): Int {
        return 11
    }

    override fun canStart(): Boolean {
        val manager = TutorialManager.instance
        val view = manager.getHighlightView()?.get()
        val pager = manager.getViewPager()
        if (pager != null && pager.currentItem != manager.getHomeTabIndex()) {
            pager.setCurrentItem(manager.getHomeTabIndex())
            pager.postDelayed({ this@GuideStepper.canStart() }, 500L)
            return true
        }
        if (view != null) {
            LogFactory.createLogger(StringDecoder2.decrypt(""))
                .setCurrentStep(currentStep).report()
            showGuide(activity, view, true) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).setCurrentStep(
                    currentStep
                ).report()
                pager?.postDelayed({
                    this@GuideStepper.advanceWithDefault()
                }, 500L)
            }
        } else if (retryCount > 0) {
            retryCount--
            pager?.postDelayed({
                retryShow(this@GuideStepper)
            }, 200L)
        } else {
            pager?.postDelayed({
                this@GuideStepper.advanceWithDefault()
            }, 500L)
        }
        return true
    }

    private fun showGuide(
        activity: Activity, target: View, mode: Boolean, onDone: () -> Unit
    ) {
        var cfg: RedeemTaskConfig? = null
        getPriority()
        val tag = target.getTag()
        if (tag is RedeemTaskConfig) {
            cfg = tag
            cfg.getMode().refresh()
        }
        var finishedCalled = false
        GuideHelper(activity).setLabel(threshold)
            .setLayout(R.layout.ypc_ez_siovr).setClickViewId(R.id.guide_click)
            .setTarget(target).setRadius(DensityUtils.dpToPx(12f)).roundRect()
            .setClickCallback(object : GuideEventCallback(false) {
                override fun onSelect(helper: GuideHelper?) {
                    super.onSelect(helper)
                    finishedCalled = true
                    helper?.dismiss()
                    onDone()
                }
            })
            .setSkipCallback(object : GuideSkipBase() {
                override fun onEvent(helper: GuideHelper?) {
                    if (!finishedCalled) {
                        finishedCalled = true
                        helper?.dismiss()
                        onDone()
                    }
                }
            })
            .setLayoutCallback(object : GuideLayoutCallback() {
                override fun onRender(helper: GuideHelper?, root: ViewGroup?) {
                    if (root != null) {
                        val textView = root.findViewById<TextView?>(sg.bigo.ads.R.id.text)
                        if (textView != null) {
                            if (Catalog.isCountryReady() && !mode) {
                                textView
                                    .setText(
                                        textView.getResources()
                                            .getString(
                                                R.string.bhw_xg_raokq,
                                                cfg!!.getRewardAmount()
                                                    .toString() + "",
                                                cfg!!.getRewardUnit()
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
        private fun retryShow(t: GuideStepper) {
            t.canStart()
        }
    }
}
