/*
 * Binds one RedeemListItem's ItemModel into a reward row: the coin total, a status or
 * remaining-time label, a payment-app icon when one resolves, and, when LogUtil.isLoggable is
 * true, a debug line of ids and states. The view binding is created lazily from itemView on first
 * use. bind must run before onClick, because it sets the lateinit offer that the check button
 * passes to CountdownDialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class OfferViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private val bindingLazy = lazy {
        ItemRewardBinding.bind(itemView)
    }
    private val binding: ItemRewardBinding by bindingLazy
    private lateinit var offer: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        offer = item.entry
        binding.root.setOnClickListener(this)
        binding.btnCheck.setOnClickListener(this)
        val resources = itemView.resources
        binding.tvReward.text = MoneyFormatter.formatCoins(offer.getTotalCash())
        // With StatusCode.code3, a fixed string resource replaces the remaining-time text.
        if (offer.resultCode == StatusCode.code3) {
            binding.tvBmState.text = resources.getString(R.string.aca_fg_ysdcs)
        } else binding.tvBmState.text = offer.leftTimeStr
        val pay: PayApp? = PayApp.find(offer.appMethod)
        // If no PayApp matches, or its icon resource is not positive, both the icon and its
        // background are hidden.
        val payRes: Int = if (pay != null) EventReporter.getIconRes(pay) else 0
        if (payRes > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.ivPay.setImageResource(payRes)
            binding.vPayBg.visibility = View.VISIBLE
        } else {
            binding.ivPay.visibility = View.GONE
            binding.vPayBg.visibility = View.GONE
        }

        binding.btnCheck.isSelected = true
        // Resetting to GONE on each bind keeps a reused row from showing stale debug text.
        binding.testOfId.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text = StringCipher.decrypt("") + offer.redeemId + StringCipher.decrypt("") +
                offer.state.label + StringCipher.decrypt("") +
                offer.limitBonusId + StringCipher.decrypt("") +
                offer.limitBonusState.displayName + "]"
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.root) {
        } else if (v == binding.btnCheck) {
            CountdownDialog.showDialog(binding.root.context, offer)
        }
    }
}
