package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R
import kotlin.jvm.internal.Ref

/**
 * 引导对象默认实现
 *
 */
class GuidePresenter(activity: Activity?, stepMap: ArrayMap<Int, Int>) :
    GuideBase(activity, stepMap) {

    private var delayCount = 3

    override fun computeInitialStep(): Int {
        return 116
    }

    fun getMaxSteps(): Int {
        return 11
    }

    override fun canStart(): Boolean {
        val maskView = TutorialManager.maskView?.get()
        val viewPager = TutorialManager.viewPager
        if (viewPager != null && viewPager.currentItem != TutorialManager.missionsTabIndex) {
            viewPager.currentItem = TutorialManager.missionsTabIndex
            viewPager.postDelayed({ canStart() }, 500)
            return true
        }
        if (maskView != null) {
            EventTracker.create(StringCipher.decode("")).withStep(currentStep)
                .send()
            showGuide(activity, maskView) {
                EventTracker.create(StringCipher.decode("")).withStep(currentStep).send()
                viewPager?.postDelayed({ advance() }, 500)
            }
        } else {
            if (delayCount > 0) {
                delayCount--
                viewPager?.postDelayed({ canStart() }, 200)
                return true
            }
            viewPager?.postDelayed({ advance() }, 500)
        }
        return true
    }

    private fun showGuide(
        activity: Activity,
        target: View,
        isSkipAutoPay: Boolean = false,
        onDone: () -> Unit
    ) {
        getMaxSteps()

        val mRedeemTaskConfig = Ref.ObjectRef<RedeemTaskConfig>()
        if (target.tag is RedeemTaskConfig) {
            //保留tag
            val mTutorialTips = target.tag as RedeemTaskConfig
            mRedeemTaskConfig.element = mTutorialTips
            //重置步骤为0
            mTutorialTips.mode.reset()
        }

        val onSelect = Ref.BooleanRef()
        GuideHelper(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.ypc_ez_siovr)
            .setClickableId(R.id.guide_click)
            .setTarget(target) //目标元素
            .setPadding(DensityUtils.dpToPx(12f))//边距
            .build()
            // 配置项
            .setOnSelect(DismissListener(onSelect, onDone)) //设置父布局点击，隐藏布局
            .setOnSkip(SkipListener(onSelect, onDone)) //关闭
            .setOnRender(TextBinder(isSkipAutoPay, mRedeemTaskConfig)) //设置内容
            .setDelay(500)
            .setTimeout(3000) //允许展示的时间 超时消失
            .show()
    }


    /**
     * 跳过按钮
     * 完成引导
     */
    private class SkipListener(
        private val handled: Ref.BooleanRef,
        private val onDone: () -> Unit
    ) : GuideSkipBase() {
        override fun onEvent(view: GuideHelper?) {
            if (AppStatus.hasPrimaryItem()) return
            if (!handled.element) {
                // skip 时也算已处理，避免重复推进
                handled.element = true
                view?.complete()
                onDone()
            }
        }
    }

    /**
     * 外部点击
     * 完成引导
     */
    private class DismissListener(
        private val handled: Ref.BooleanRef,
        private val onDone: () -> Unit
    ) : ClickListenerBase(false) {
        override fun onSelect(view: GuideHelper?) {
            super.onSelect(view)
            handled.element = true
            view?.complete()
            onDone()
        }
    }

    private class TextBinder(
        private val isSkipAutoPay: Boolean,
        private val mRedeemTaskConfig: Ref.ObjectRef<RedeemTaskConfig>
    ) :
        ScreenTransitionCallback() {
        override fun onRender(helper: GuideHelper?, container: ViewGroup?) {
            val view = container?.findViewById<TextView>(sg.bigo.ads.R.id.text) ?: return
            if (AppStatus.hasPrimaryItem()) {
                view.text = view.resources.getString(R.string.pwk_az_ykfch)
                return
            }

            if (RegionConfig.isCountryReady() && !isSkipAutoPay) {
                view.text = view.resources.getString(
                    R.string.bhw_xg_raokq,
                    mRedeemTaskConfig.element?.needTask.toString(),
                    mRedeemTaskConfig.element?.autoPayCashValueStr ?: ""
                )
            } else {
                view.text = view.resources.getString(R.string.adq_hd_iwpxp)
            }
        }
    }
}
