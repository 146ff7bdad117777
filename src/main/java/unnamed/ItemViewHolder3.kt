/*
 * Binds one redeem list entry to a reward row, showing the amount, a payment icon when one
 * resolves, and a debug label while logging is enabled. It reports the entry on each bind and its
 * status when the row is tapped.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class ItemViewHolder3(itemView: View) : BaseRedeemViewHolder(itemView), View.OnClickListener {

    /**
     * Set only in bind, where the click listener is also attached, so onClick never reads it
     * before it is set.
     */
    private lateinit var item: ItemModel

    private val binding by lazy {
        RewardItemBinding5.bind(itemView)
    }

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {

        this.item = item.entry

        EventReporter.reportEntryLevel(this.item)

        binding.root.setOnClickListener(this)


        val resources = itemView.resources

        // 金额
        binding.rewardText.text = this.item.autoPayCashValueStr


        // 图标
        val icon = PayApp.find(this.item.appMethod)?.let {
            // A null app lookup gives 0, and any non-positive id hides the icon instead of showing
            // an empty image.
            EventReporter.getIconRes(it)
        } ?: 0
        if (icon > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(icon)
        } else {
            binding.payIcon.visibility = View.GONE
        }

        // 显示任务id
        binding.testOfIdText.visibility = View.GONE
        // The label is reset to hidden on every bind, so a recycled row shows it only while
        // logging is enabled.
        if (LogUtil.isLoggable()) {
            binding.testOfIdText.visibility = View.VISIBLE
            binding.testOfIdText.text =
                "${StringDecoder.decode("")}${this.item.redeemId}${StringDecoder.decode("")}${this.item.state.label}"
        }

    }

    override fun onClick(v: View?) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(item)
        }
    }

}
