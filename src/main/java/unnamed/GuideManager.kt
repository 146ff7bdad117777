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
        val builder = GuideHelper(activity)
        builder.setHighlightScale(scale).setLayout(R.layout.xig_hc_zexas).setClickId(R.id.guide_click).setTarget(target).setOffset(0).build().setClickListener(GuideShownListener(call)).setTransitionCallback(GuideViewBinder()).setShowDelay(500).setDismissDelay(1000).show()
    }

    fun showGuideIfNeeded() {
        val prefs = GuidePrefs
        if (!prefs.isPendingCheck && prefs.isActive) {
            MainThread2.runOnMain { showInternal() }
        }
    }

    private fun showInternal() {
        shownFlag.value = true
    }

    class GuideShownListener(private val callback: () -> Unit) : ClickListenerBase(false) {
        override fun onSelect(helper: GuideHelper?) {
            super.onSelect(helper)
            helper?.dismiss()
            MainThread2.runOnMain {
                finishGuide()
            }
            callback.invoke()
        }

        private fun finishGuide() {
            GuidePrefs.setPendingCheck(true)
            shownFlag.value = false
        }
    }

    class GuideViewBinder : ScreenTransitionCallback() {
        override fun onRender(helper: GuideHelper?, withLayout: ViewGroup?) {
            withLayout?.let { v ->
                val record = RedeemController.pendingResult?.copy()!!
                val tv = v.findViewById<TextView>(sg.bigo.ads.R.id.text)
                if (tv != null) {
                    tv.text = getResourceSpanned(tv.context, R.string.ohg_hf_ejcyj, IconTextBuilder().text(MoneyFormatter.formatCoins(record.cashValue)).bold().color(Color.parseColor(StringCipher.decrypt(""))).build())
                }
            }
        }

    }

}
