/*
 * Shows a spotlight guide over a target view and tracks its state through shownFlag.
 * showGuideIfNeeded sets the flag true when RewardStore is active and no check is pending.
 * Clicking the guide's click view dismisses it, marks the check pending, clears the flag and runs
 * the caller's callback, so later showGuideIfNeeded calls do nothing while the check stays
 * pending.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bounty.wall.plus.rush.R

object GuideManager {

    val shownFlag: MutableLiveData<Boolean> = MutableLiveData(false)

    // focus比例
    private const val scale = 0.85f

    fun showGuide(activity: Activity?, target: View, call: () -> Unit) {
        val builder = GuideDialogBuilder(activity)
        // Focus scale 0.85, no padding, a 500 ms show delay and a 1000 ms duration;
        // GuideViewBinder fills the text once the layout renders.
        builder.setThreshold(scale).setLayout(R.layout.xig_hc_zexas).setClickViewId(R.id.guide_click).setTarget(target).setPadding(0).setClickCallback(GuideShownListener(call)).setLayoutCallback(GuideViewBinder()).setShowDelay(500).setDuration(1000).show()
    }

    fun showGuideIfNeeded() {
        val prefs = RewardStore
        if (!prefs.isPendingCheck() && prefs.isActive()) {
            ThreadUtils.runOnMain { showInternal() }
        }
    }

    private fun showInternal() {
        // LiveData.setValue must run on the main thread, which is why both writers go through
        // runOnMain.
        shownFlag.value = true
    }

    class GuideShownListener(private val callback: () -> Unit) : ClickListenerBase(false) {
        override fun onSelect(helper: GuideDialogBuilder?) {
            super.onSelect(helper)
            helper?.dismiss()
            ThreadUtils.runOnMain {
                finishGuide()
            }
            callback.invoke()
        }

        private fun finishGuide() {
            RewardStore.setPendingCheck(true)
            shownFlag.value = false
        }
    }

    class GuideViewBinder : ScreenTransitionCallback() {
        override fun onRender(helper: GuideDialogBuilder?, withLayout: ViewGroup?) {
            withLayout?.let { v ->
                val record = RedeemController.pendingResult?.copy()!!
                // The pending redeem result's cash value is formatted as coins, made bold and
                // colored, then placed into the string resource.
                val tv = v.findViewById<TextView>(sg.bigo.ads.R.id.text)
                if (tv != null) {
                    tv.text = tv.context.getResourceSpanned(R.string.ohg_hf_ejcyj, SpanBuilder().text(MoneyFormatter.formatCoins(record.cashValue)).bold().color(Color.parseColor(StringCipher.decrypt(""))).build())
                }
            }
        }

    }

}
