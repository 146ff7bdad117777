package unnamed

import android.app.Activity
import android.app.Dialog
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class PayoutAccountGuideStep(activity: Activity?, stepMap: ArrayMap<Int, Int>) : GuideBase(activity, stepMap) {
    override fun canStart(): Boolean {
        val viewPager = TutorialManager.instance.getViewPager()
        val taskInfo = TutorialManager.instance.getHintView()?.get()?.tag as? ItemModel
        if (taskInfo == null) {
            viewPager?.postDelayed(
                { showAfterDelay(this) },
                500L
            )
            return true
        }
        val config = RedeemController.attachFundInfo(taskInfo)
        val accountSelectorPolicy = PayAppDialog.checkPayable(config)
        if (!accountSelectorPolicy.isCode1()) {
            viewPager?.postDelayed(
                { showAfterFallback(this) },
                500L
            )
        } else {
            AccountSelector().show(activity!!, config, opCall = object : PayAppDialog.PayDialogListener {
                override fun onClosed() {
                    super.onClosed()
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).setStep(currentStep).report()
                    viewPager?.postDelayed({
                        showAfterDismiss(this@PayoutAccountGuideStep)
                    }, 500L)
                }

                override fun onShown(dialog: Dialog) {
                    super.onShown(dialog)
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).setStep(currentStep).report()
                    viewPager?.postDelayed({ showGuide(dialog, this@PayoutAccountGuideStep) }, 200L)
                }

                override fun onPaySuccess(param: PayEntryState) {
                    super.onPaySuccess(param)
                    LogFactory.createLogger(vQZWLV9.Dj2fj3d8("")).setStep(currentStep).report()
                    PayAppDialog.startRedeem(
                        activity!!, config, param
                    ) {
                        PayAppDialog.startPay(
                            config,
                            param.pay?.key ?: "",
                            param.formInfo,
                            activity,
                            it
                        )
                    }

                    viewPager?.postDelayed({
                        showAfterSelect(this@PayoutAccountGuideStep)
                    }, 500L)
                }

                private fun showGuide(dialog: Dialog, step: PayoutAccountGuideStep) {
                    GuideDialogBuilder(dialog)
                        .setThreshold(step.threshold)
                        .setLayout(R.layout.kva_mm_xxcgn)
                        .setClickViewId(R.id.guide_click)
                        .setTarget((dialog as PayAppDialog).findNameInput())
                        .setRadius(DensityUtils.dpToPx(6.0f))
                        .show()
                }

                private fun showAfterDismiss(step: PayoutAccountGuideStep) {
                    step.advance()
                }

                private fun showAfterSelect(step: PayoutAccountGuideStep) {
                    step.advance()
                }
            })
        }

        return true
    }

    override fun computeInitialStep(): Int = 130

    companion object {
        private fun showAfterDelay(step: PayoutAccountGuideStep) {
            step.advance()
        }

        private fun showAfterFallback(step: PayoutAccountGuideStep) {
            step.advance()
        }
    }
}
