/*
 * Fills one redeem list row: the entry's total cash as coin text, a payment icon when one resolves
 * for the entry's app method, and a debug line of IDs only when Logger.isLoggable() is true. bind
 * stores the entry in item before anything reads it, and the holder is its own click listener for
 * the root view.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class ItemViewHolder5(
    view: View
) : BaseRedeemViewHolder(view), View.OnClickListener {

    // 必须在使用前通过 bind 初始化
    private lateinit var item: ItemModel

    // 首次访问时才执行 ItemBinding.bind()
    private val binding by lazy { RewardItemBinding6.bind(itemView) }

    override fun onClick(v: View?) {
        // 点击根视图时暂无处理
        if (v == binding.root) {
        }
    }

    @SuppressLint("")
    override fun bind(wrapper: RedeemListItem) {

        this.item = wrapper.entry
        binding.root.setOnClickListener(this)
        itemView.resources

        // --- 1. 格式化金额 (Format Amount) ---
        val amountString = MoneyFormatter.formatCoins(item.getTotalCash())
        binding.rewardText.text = amountString

        // Both a missing PayApp match and a lookup result of 0 hide the icon and its background.
        val tagIcon: Int =
            PayApp.find(item.appMethod)?.let { EventReporter.getIconRes(it) } ?: 0

        if (tagIcon > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(tagIcon)
            binding.payBackgroundView.visibility = View.VISIBLE
        } else {
            binding.payIcon.visibility = View.GONE
            binding.payBackgroundView.visibility = View.GONE
        }

        // Reset to GONE first so a recycled row doesn't keep a debug line when logging is off.
        binding.testOfIdText.visibility = View.GONE

        if (Logger.isLoggable()) {
            binding.testOfIdText.visibility = View.VISIBLE
            binding.testOfIdText.text =
                StringDecoder2.decrypt("") + item.redeemId +
                        StringDecoder2.decrypt("") + item.state.label +
                        StringDecoder2.decrypt("") + item.limitBonusId +
                        StringDecoder2.decrypt("") + item.rewardType + ']'
        }

    }



}
