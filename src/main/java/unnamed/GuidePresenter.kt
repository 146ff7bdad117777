/*
 * Runs one step of an onboarding guide. canStart first moves the view pager to a fixed page, then
 * waits for a mask view, retrying a few times before it gives up. Once the mask view exists, it
 * shows a highlight dialog around it. When the dialog closes, onDone reports the step and posts
 * advance. The skip and click listeners share one BooleanRef and the onDone continuation, and
 * TextBinder picks the dialog text from redeem state, country state and the target's ItemModel
 * tag.
 */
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

    /**
     * Retry budget for a missing mask view. Starting at 3, canStart re-posts itself at most three
     * times, 200 ms apart, and then advances without showing a guide.
     */
    private var delayCount = 3

    override fun computeInitialStep(): Int {
        return 116
    }

    fun getMaxSteps(): Int {
        return 11
    }

    /**
     * Returns true on every path. The real work is deferred through postDelayed on the view pager.
     */
    override fun canStart(): Boolean {
        val maskView = TutorialManager.getMaskView()?.get()
        val viewPager = TutorialManager.getViewPager()
        // If the pager is on another page, it switches pages and re-runs canStart after 500 ms, so
        // the mask view is looked up on the right page.
        if (viewPager != null && viewPager.currentItem != TutorialManager.getStateTwo()) {
            viewPager.currentItem = TutorialManager.getStateTwo()
            viewPager.postDelayed({ canStart() }, 500)
            return true
        }
        if (maskView != null) {
            // Reports the current step once before the dialog is shown and once more in onDone
            // after it closes.
            LogFactory.createLogger(StringCipher.decode("")).setStep(currentStep)
                .report()
            showGuide(activity!!, maskView) {
                LogFactory.createLogger(StringCipher.decode("")).setStep(currentStep).report()
                viewPager?.postDelayed({ advance() }, 500)
            }
        } else {
            if (delayCount > 0) {
                delayCount--
                viewPager?.postDelayed({ canStart() }, 200)
                return true
            }
            // Reached only after delayCount has dropped to zero, so the step is skipped without a
            // dialog.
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

        // Holds the target's tag for TextBinder. It stays null when the tag is not an ItemModel.
        val mRedeemTaskConfig = Ref.ObjectRef<ItemModel>()
        if (target.tag is ItemModel) {
            //保留tag
            val mTutorialTips = target.tag as ItemModel
            mRedeemTaskConfig.element = mTutorialTips
        }

        // SkipListener checks and sets this flag, so it finishes the guide at most once.
        // DismissListener sets the flag without checking it.
        val onSelect = Ref.BooleanRef()
        GuideDialogBuilder(activity)
            .setThreshold(threshold)
            .setLayout(R.layout.ypc_ez_siovr)
            .setClickViewId(R.id.guide_click)
            .setTarget(target) //目标元素
            .setPadding(DensityUtils.dpToPx(12f))//边距
            // 配置项
            .setClickCallback(DismissListener(onSelect, onDone)) //设置父布局点击，隐藏布局
            .setSkipCallback(SkipListener(onSelect, onDone)) //关闭
            .setLayoutCallback(TextBinder(isSkipAutoPay, mRedeemTaskConfig)) //设置内容
            .setShowDelay(500)
            .setDuration(3000) //允许展示的时间 超时消失
            .show()
    }


    /**
     * 跳过按钮
     * 完成引导
     */
    private class SkipListener(
        private val handled: Ref.BooleanRef,
        private val onDone: () -> Unit
    ) : SimpleCallback() {
        override fun onEvent(view: GuideDialogBuilder?) {
            // Skip is ignored while RedeemController reports a primary item, so the dialog stays
            // open.
            if (RedeemController.hasPrimaryItem()) return
            if (!handled.element) {
                // skip 时也算已处理，避免重复推进
                handled.element = true
                view?.dismiss()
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
        override fun onSelect(view: GuideDialogBuilder?) {
            super.onSelect(view)
            handled.element = true
            view?.dismiss()
            onDone()
        }
    }

    private class TextBinder(
        private val isSkipAutoPay: Boolean,
        private val mRedeemTaskConfig: Ref.ObjectRef<ItemModel>
    ) :
        ScreenTransitionCallback() {
        override fun onRender(helper: GuideDialogBuilder?, container: ViewGroup?) {
            // Does nothing if the container has no TextView with this id.
            val view = container?.findViewById<TextView>(sg.bigo.ads.R.id.text) ?: return
            if (RedeemController.hasPrimaryItem()) {
                view.text = view.resources.getString(R.string.pwk_az_ykfch)
                return
            }

            // With no captured ItemModel, needTask.toString() yields "null" and the cash value
            // falls back to an empty string.
            if (Catalog.isCountryReady() && !isSkipAutoPay) {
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
