/*
 * Binds one redeem list row to a reward layout and handles its taps. bind stores the row's entry,
 * reports it, then fills the reward text, pay-app icon and state label, and shows a debug label
 * only when logging is on. onClick reads the item that bind stored, so bind must run first. A
 * button tap asks RedeemController whether the entry can be redeemed, then either calls
 * onTaskClick or shows a toast.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class ActionViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private val binding: RewardItemBinding by lazy { RewardItemBinding.bind(itemView) }
    /**
     * If onClick fires before bind, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        this.item = item.entry
        EventReporter.reportEntryLevel(this.item)

        binding.btnRdm.isSelected = true

        binding.btnRdm.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        itemView.resources

        binding.tvReward.text = this.item.autoPayCashValueStr

        val payApp = PayApp.find(this.item.appMethod)

        // An id of 0 means no PayApp matched appMethod, and the icon is shown only for positive
        // ids. Hiding it otherwise keeps a recycled row from showing the previous item's icon.
        val iconId = if (payApp != null) EventReporter.getIconRes(payApp) else 0
        if (iconId > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.ivPay.setImageResource(iconId)
        } else {
            binding.ivPay.visibility = View.GONE
        }
        val it = this.item.currentTaskCode
        when (it) {
            (CheckState.Default) -> {
            }
            (CheckState.checked) -> {
            }
        }

        if (this.item.autoPayState == 5) {
            binding.tvState.setText(R.string.gtm_ky_sphsl)
        } else {
            binding.tvState.setText(R.string.cww_jp_bcdqm)
        }

        // Reset to GONE before the logging check so a recycled row does not keep its old debug
        // text.
        binding.testOfId.visibility = View.GONE
        val isLoggable = Logger.isLoggable()
        if (isLoggable) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text = ("" + this.item.redeemId + "" + this.item.state.label)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(this.item)
        } else if (v == binding.btnRdm) {
            EventReporter.reportEntryStatus(this.item)
            // Only StatusCode.code1 goes on to onTaskClick; any other status is handed to the
            // toast helper.
            val statusCode = RedeemController.checkRedeemable(item.mode.code, item.redeemId, true)
            if (statusCode == StatusCode.code1) {
                onTaskClick(this.item)
            } else {
                ToastHelper.showToast(statusCode)
            }
        }
    }
}
