/*
 * Binds a limit-bonus card row and handles its taps. bind shows total cash, title, pay button text
 * and state, limit text, the shared pay-app icon, a pulsing highlight and, when logging is on, a
 * debug line, then sends two reports. Whether the bonus is reached is the test cashValue >=
 * limitBonusInstantCash, applied only when limitBonusInstantCash > 0. That one test sets the
 * button text, its selection, the limit text's visibility and both report values. onClick relies
 * on the item set by bind.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

class CardViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private val binding: CardBinding by lazy { CardBinding.bind(itemView) }

    /**
     * Loaded once per holder; every bind either restarts it or cancels it on the same view.
     */
    private val pulseAnimation: Animation = AnimationUtils.loadAnimation(
        itemView.context,
        R.anim.nro_yd_zjskg
    )
    private lateinit var item: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        this.item = item.entry
        binding.root.setOnClickListener(this)
        binding.payButton.setOnClickListener(this)
        val resources = itemView.resources

        binding.cashText.text = MoneyFormatter.formatCoins(this.item.getTotalCash())

        if (this.item.resultCode == StatusCode.code3) {
            binding.titleText.text = resources.getString(R.string.aca_fg_ysdcs)
        } else {
            binding.titleText.text = resources.getString(R.string.fdq_ax_xijke) + (this.item.limitBonusLeftTimeStr)
        }
        // Default text depends only on isAvailable(); it is replaced below when the bonus has been
        // reached.
        binding.payButton.setText(if (isAvailable()) R.string.imm_gp_vypce else R.string.hkk_at_nqwxx)
        // With no positive bonus, the limit text is cleared and both the limit text and the pay
        // button are hidden.
        if (this.item.limitBonusInstantCash > 0) {
            val thePrivilegeText: String

            if (isAvailable()) {
                thePrivilegeText = resources.getString(R.string.acq_yh_ntsdw)
            } else {
                thePrivilegeText = resources.getString(R.string.tpc_pi_ofcnw)
            }

            binding.limitText.text =
                String.format(thePrivilegeText, MoneyFormatter.formatCoins(this.item.limitBonusInstantCash))
            // Example: limit 300 and cashValue 500 selects the button, switches its text and hides
            // the limit text. With cashValue 200, the limit text stays visible and the button is
            // unselected.
            val already = this.item.cashValue >= this.item.limitBonusInstantCash

            if (already) {
                binding.payButton.setText(if (isAvailable()) R.string.rqg_ei_xydlj else R.string.etw_xt_tmiwm)
            }

            binding.payButton.isSelected = already

            binding.limitText.visibility = if (!already) View.VISIBLE else View.GONE
            binding.payButton.visibility = View.VISIBLE
        } else {
            binding.limitText.text = ""
            binding.limitText.visibility = View.GONE
            binding.payButton.visibility = View.GONE
        }
        // The icon comes from RedeemController.payApp, which all cards share, and not from this
        // item. The background is shown and hidden together with the icon.
        val payApp = RedeemController.payApp
        val iconId = if (payApp != null) EventReporter.getIconRes(payApp) else 0
        if (iconId > 0) {
            binding.iconImage.visibility = View.VISIBLE
            binding.iconImage.setImageResource(iconId)
            binding.iconBackground.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
            binding.iconBackground.visibility = View.GONE
        }
        binding.activeImage.visibility = if (this.item.showRedState) View.VISIBLE else View.GONE
        // Cancelling and clearing before restarting makes each rebind start the animation fresh.
        // Any exception thrown in this block is ignored.
        try {
            if (binding.activeImage.visibility == View.VISIBLE) {
                itemView.elevation = 2f
                pulseAnimation.cancel()
                binding.activeImage.clearAnimation()
                binding.activeImage.startAnimation(pulseAnimation)
            } else {
                itemView.elevation = 0f
                pulseAnimation.cancel()
                binding.activeImage.clearAnimation()
            }
        } catch (e: java.lang.Exception) {
        }
        binding.timeText.visibility = View.GONE
        val isLoggable = Logger.isLoggable()
        if (isLoggable) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text =
                (""
                        + (this.item.redeemId) + ""
                        + (this.item.state.label) + ""
                        + (this.item.limitBonusId) + ""
                        + this.item.limitBonusState.displayName + "]")
        }
        // percent is 0 only when a bonus exists and has been reached, otherwise 1, and rePercent
        // is always its opposite. Example: limit 300 with cash 500 gives 0 and 1, and limit 0
        // gives 1 and 0.
        val percent =
            if (this.item.limitBonusInstantCash > 0) (if ((this.item.cashValue >= this.item.limitBonusInstantCash)) 0 else 1) else 1

        EventReporter.reportEntryKey(this.item, percent)
        val rePercent =
            if (this.item.limitBonusInstantCash > 0) (if ((this.item.cashValue >= this.item.limitBonusInstantCash)) 1 else 0) else 0
        EventReporter.reportEntryChange(this.item, rePercent)
    }

    override fun onClick(v: View?) {
        if (v == binding.root || v == binding.payButton) {
            // onTaskClick runs only when a bonus exists, but the report below is sent on every
            // root or button tap.
            if (item.limitBonusInstantCash > 0) {
                onTaskClick(item)
            }
            val entryType =
                if (item.limitBonusInstantCash > 0) (if (item.cashValue >= item.limitBonusInstantCash) "" else "") else ""

            EventReporter.reportEntryByType(item, entryType)
        }
    }
}
