/*
 * Full-screen dialog that shows an offer's title, icon and token reward; its main button launches
 * the offer's app and marks the offer done. showIfEligible builds and shows it only when a flag
 * gate, a remote open-state check and a package-installed check all pass, and it logs or reports
 * each check that fails. A companion flag, set in show and cleared in dismiss, stops a second
 * dialog from opening while one is visible.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bounty.wall.plus.rush.R
import kotlin.math.roundToInt

class OfferRewardDialog(private val context: Context, private val entry: OfferViewState) : BaseDialog(context, R.style.transparent_dialog),
    View.OnClickListener {

    /**
     * Inflated without a parent the first time binding is read, which happens in onCreate.
     */
    private val bindingLazy = lazy {
        RewardCardBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }
    override fun dismiss() {
        super.dismiss()
        // Cleared after the window closes so showIfEligible may open the next dialog; both buttons
        // end up here.
        isVisible = false
    }

    private val binding: RewardCardBinding by bindingLazy

    override fun onClick(v: View) {
        if (v == binding.btn) {
            val manager = OfferDialogManager
            // The tracker is flushed before the app launch, and the offer is marked done after it.
            manager.flushTracker()
            AppLauncher.launchApp(context, entry.offerRecord!!.pkgName)
            manager.markOfferDone(entry.offerCount)
            dismiss()
        } else if (v == binding.btnClose) {
            OfferDialogManager.flushEvents()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // FILL gravity plus MATCH_PARENT in both directions makes the transparent dialog cover the
        // whole screen.
        window!!.setGravity(Gravity.FILL)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        super.onCreate(savedInstanceState)
        binding.btn.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        binding.tvAppName.text = entry.offerRecord!!.title
        ImageLoader.load(
            binding.ivOfferIcon,
            entry.offerRecord?.icon,
            R.drawable.ogh_dr_volxv
        )
        // Total weight scaled by the offer's price ratio and rounded to the nearest int; for
        // example, a weight of 1000 and a ratio of 0.25 give 250 tokens.
        val amountTokens = (OfferCalculator.getTotalWeight() * entry.offerRecord!!.priceRatio).roundToInt()
        binding.tvTokens.text =
            MoneyFormatter.formatPlain(amountTokens) + "" + MoneyFormatter.formatAmount(amountTokens)
    }

    override fun show() {
        super.show()
        isVisible = true
    }

    companion object {
        private var isVisible = false
        fun showIfEligible(context: Context, entry: OfferViewState): OfferRewardDialog? {
            // While a dialog is visible, no check runs and nothing is reported.
            if (isVisible) return null

            val gateOpen = FlagManager.isEnabled()
            if (!gateOpen) {
                val manager = OfferDialogManager
                LogUtil.logDebug(manager.getTag(), StringCipher.decrypt(""))
                manager.reportOffer(2, 2)
            }

            val allowed = OpenStateParser.parseOpenState(
                FeedbackMailer.getInfoConfig(),
                StringCipher.decrypt(""),
                false,
                StringCipher.decrypt(""),
                true
            ).first
            if (!allowed) {
                OfferDialogManager.reportOffer(2, 3)
            }

            val appInstalled = InstallInfoHelper.isPackageInstalled(entry.offerSubtitle)
            if (!appInstalled) {
                LogUtil.logDebug(OfferDialogManager.getTag(), StringCipher.decrypt(""))
            }

            // A failed check only logs or reports. The dialog appears only when all three checks
            // pass, and otherwise null is returned.
            if (gateOpen && appInstalled && allowed) {
                val ui = OfferRewardDialog(context, entry)
                ui.show()
                val manager = OfferDialogManager
                LogUtil.logDebug(manager.getTag(), StringCipher.decrypt(""))
                manager.reportOffer(1)
                return ui
            }
            return null
        }
    }
}
