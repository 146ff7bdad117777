package unnamed

import android.app.Activity
import android.app.Dialog
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class GuideStep2(activity: Activity?, stepMap: ArrayMap<Int, Int>) : GuideBase(activity, stepMap) {
    override fun canStart(): Boolean {
        val viewPager = TutorialManager.instance.viewPager
        val taskInfo = TutorialManager.instance.hintView?.get()?.tag as? RedeemTaskConfig
        if (taskInfo == null) {
            viewPager?.postDelayed(
                { showAfterDelay(this) },
                500L
            )
            return true
        }
        val config = RedeemController.attachFundInfo(taskInfo)
        val accountSelectorPolicy = PayAppDialog.factory.checkPayable(config)
        if (!accountSelectorPolicy.isAutoPayShowGoOnActivation()) {
            viewPager?.postDelayed(
                { showAfterFallback(this) },
                500L
            )
        } else {
            AccountSelector().show(activity!!, config, listener = object : PayAppDialog.PayDialogListener {
                override fun onClosed() {
                    super.onClosed()
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).logStep(currentStep).flush()
                    viewPager?.postDelayed({
                        showAfterDismiss(this@GuideStep2)
                    }, 500L)
                }

                override fun onShown(dialog: Dialog) {
                    super.onShown(dialog)
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).logStep(currentStep).flush()
                    viewPager?.postDelayed({ showGuide(dialog, this@GuideStep2) }, 200L)
                }

                override fun onPaySuccess(param: PayEntryState) {
                    super.onPaySuccess(param)
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).logStep(currentStep).flush()
                    PayAppDialog.factory.startRedeem(
                        activity, config, param
                    ) {
                        PayAppDialog.factory.startPay(
                            fundInfo = config,
                            uid = param.pay?.uid ?: "",
                            firstPayData = param.formInfo,
                            activity = activity,
                            afterPayCallback = it
                        )
                    }

                    viewPager?.postDelayed({
                        showAfterSelect(this@GuideStep2)
                    }, 500L)
                }

                private fun showGuide(dialog: Dialog, step: GuideStep2) {
                    GuideDialogBuilder(dialog)
                        .threshold(step.threshold)
                        .layout(R.layout.kva_mm_xxcgn)
                        .targetId(R.id.guide_click)
                        .anchor((dialog as PayAppDialog).findNameInput())
                        .radius(DensityUtils.dpToPx(6.0f))
                        .build()
                        .show()
                }

                private fun showAfterDismiss(step: GuideStep2) {
                    step.advance()
                }

                private fun showAfterSelect(step: GuideStep2) {
                    step.advance()
                }
            })
        }

        return true
    }

    override fun computeInitialStep(): Int = 130

    companion object {
        private fun showAfterDelay(step: GuideStep2) {
            step.advance()
        }

        private fun showAfterFallback(step: GuideStep2) {
            step.advance()
        }
    }
}
