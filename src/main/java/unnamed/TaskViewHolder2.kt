/*
 * Binds one redeem-list entry into a row. It reports the entry level, shows the cash value and a
 * payment icon when one resolves, and reports the entry status when the row is tapped.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class TaskViewHolder2(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    private val bindingLazy = lazy { RewardItemBinding6.bind(itemView) }
    private val binding by bindingLazy

    /**
     * Set by bind; onClick reads it, so a click before the first bind would throw.
     */
    private lateinit var currentItem: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        currentItem = item.entry
        EventReporter.reportEntryLevel(currentItem)

        binding.root.setOnClickListener(this)

        val resources = itemView.resources
        binding.rewardText.text = currentItem.autoPayCashValueStr

        val cate = PayApp.find(currentItem.appMethod)
        // An unknown pay method or a zero icon id gives 0, which hides the icon.
        val config = cate?.let { EventReporter.getIconRes(it) } ?: 0

        if (config > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(config)
        } else {
            binding.payIcon.visibility = View.GONE
        }

        when (currentItem.currentTaskCode) {
            CheckState.Default -> {
            }

            CheckState.checked -> {
            }
        }

        // The id-and-state line is hidden by default and shown only while logging is on.
        binding.testOfIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfIdText.visibility = View.VISIBLE
            binding.testOfIdText.text =
                StringCipher.decrypt("") + currentItem.redeemId + StringCipher.decrypt("") + currentItem.state.label
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.root -> {
                EventReporter.reportEntryStatus(currentItem)
            }
        }
    }
}
