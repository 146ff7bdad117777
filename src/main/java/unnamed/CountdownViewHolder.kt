/*
 * Binds one redeem entry into a reward row. On bind it stores the entry, reports it, and shows its
 * cash text, a pay-app icon when one resolves, and a remaining-count message picked by the entry's
 * task code. A click on the row root reports the stored entry, so bind must run before any click.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class CountdownViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * Lazy, so the binding is created once, on first use, from this holder's itemView.
     */
    private val binding by lazy { ItemRewardBinding3.bind(itemView) }

    /**
     * Set only in bind; a click that arrives before bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentItem: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        val resources = itemView.resources
        val entry = item.entry
        currentItem = entry
        EventReporter.reportEntryLevel(entry)
        binding.root.setOnClickListener(this)
        binding.rewardText.text = currentItem.autoPayCashValueStr
        val appMethod = currentItem.appMethod
        val keyword = PayApp.find(appMethod)
        // An unmatched pay method gives 0, and the check below hides the icon.
        val iconRes = if (keyword == null) 0 else EventReporter.getIconRes(keyword)
        if (iconRes > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(iconRes)
        } else {
            binding.payIcon.visibility = View.GONE
        }
        val taskState = currentItem.currentTaskCode
        if (taskState == CheckState.Default) {
            // Coerced so the count never goes negative: needTask 5 with curTask 7 shows 0.
            val remindCount = (currentItem.needTask - currentItem.curTask).coerceAtLeast(0)
            binding.rightMsgText.text = String.format(resources.getString(R.string.jqj_vs_zosac), remindCount.toString())
        } else if (taskState == CheckState.checked) {
            val remindCount = (currentItem.needInstall - currentItem.curInstall).coerceAtLeast(0)
            binding.rightMsgText.text = String.format(resources.getString(R.string.euk_hx_jxdwt), remindCount.toString())
        } else {
            binding.rightMsgText.text = ""
        }
        // Reset to hidden on every bind, so a recycled holder shows the debug line only while
        // logging is on.
        binding.testIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testIdText.visibility = View.VISIBLE
            binding.testIdText.text = StringCipher.decrypt("") + currentItem.redeemId + StringCipher.decrypt("") +
                    currentItem.state.label
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(currentItem)
        }
    }

}
