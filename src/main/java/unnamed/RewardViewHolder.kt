/*
 * Binds one redeem list row. It shows the item's total cash, either a status text or a queue
 * position, and the pay app's icon when one resolves. When logging is enabled, it also shows a
 * debug line of ids and states. The row and its check button both use this holder as click
 * listener, but only the button acts, opening a countdown dialog for the bound item.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class RewardViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * This is reassigned on every bind because recycled holders serve different rows, and onClick
     * reads it.
     */
    private lateinit var item: ItemModel
    /**
     * The binding is created once per holder on first use and reused across rebinds.
     */
    private val binding by lazy {
        ListItemBinding.bind(itemView)
    }

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        this.item = item.entry
        binding.root.setOnClickListener(this)
        binding.btnCheck.setOnClickListener(this)
        val res = itemView.resources
        binding.tvReward.text = MoneyFormatter.formatCoins(this.item.getTotalCash())

        // queueNumber is shown one-based, so 0 displays as 1.
        if (this.item.resultCode == StatusCode.code3) {
            binding.testOfId.text = res.getString(R.string.aca_fg_ysdcs)
        } else {
            binding.testOfId.text = (this.item.queueNumber + 1).toString()
        }

        val pay = PayApp.find(this.item.appMethod)
        // A pay app that is not found maps to 0. Like any non-positive id, this hides both the
        // icon and its background.
        val iconRes = if (pay != null) EventReporter.getIconRes(pay) else 0
        if (iconRes > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.ivPay.setImageResource(iconRes)
            binding.vPayBg.visibility = View.VISIBLE
        } else {
            binding.ivPay.visibility = View.GONE
            binding.vPayBg.visibility = View.GONE
        }

        if (this.item.resultCode == StatusCode.code3) {
            binding.testOfId.text = res.getString(R.string.aca_fg_ysdcs)
        } else {
            binding.testOfId.text = (this.item.queueNumber + 1).toString()
        }

        binding.btnCheck.isSelected = true
        // The debug line is reset to hidden before the check, so a recycled row shows it only
        // while LogUtil.isLoggable() holds.
        binding.tvBm1.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.tvBm1.visibility = View.VISIBLE
            binding.tvBm1.text = StringBuilder().append(StringCipher.decrypt(""))
                .append(this.item.redeemId)
                .append(StringCipher.decrypt(""))
                .append(this.item.state.label)
                .append(StringCipher.decrypt(""))
                .append(this.item.limitBonusId)
                .append(StringCipher.decrypt(""))
                .append(this.item.limitBonusState.displayName)
                .append(']')
                .toString()
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.root) {
        } else if (v === binding.btnCheck) {
            val ctx = binding.root.context
            CountdownDialog.showDialog(ctx, item)
        }
    }
}
