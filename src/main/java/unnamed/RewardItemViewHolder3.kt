/*
 * Binds one redeem list entry into a pay item row. The row shows the entry's total cash as
 * formatted coins and an icon for its payment app when one resolves. Only when logging is enabled,
 * it also shows a debug line with the redeem id and state label.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class RewardItemViewHolder3(itemView: View) :
    BaseRedeemViewHolder(itemView), View.OnClickListener {
    private val binding: PayItemBinding by lazy {
        PayItemBinding.bind(this.itemView)
    }
    private lateinit var reward: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        reward = item.entry
        binding.root.setOnClickListener(this)

        this.itemView.getResources()
        val rewardText = binding.rewardText
        rewardText.setText(
            MoneyFormatter.formatCoins(
                reward.getTotalCash()
            )
        )

        // An app method that PayApp.find cannot match, or an icon resource of 0, hides the icon
        // and its background together.
        val payMethod = PayApp.find(reward.appMethod)
        val iconRes = if (payMethod != null) EventReporter.getIconRes(payMethod) else 0
        if (iconRes > 0) {
            binding.payIcon.setVisibility(View.VISIBLE)
            binding.payIcon.setImageResource(iconRes)
            binding.payBackground.setVisibility(View.VISIBLE)
        } else {
            binding.payIcon.setVisibility(View.GONE)
            binding.payBackground.setVisibility(View.GONE)
        }

        // Hidden first so a recycled row does not keep a debug line from an earlier bind when
        // logging is off.
        binding.testIdText.setVisibility(View.GONE)
        if (LogUtil.isLoggable()) {
            binding.testIdText.setVisibility(View.VISIBLE)
            val idText = binding.testIdText
            idText.setText(
                (StringDecoder2.decrypt("") + reward.redeemId) +
                        StringDecoder2.decrypt("") + reward.state
                    .label
            )
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.root) {
        }
    }
}
