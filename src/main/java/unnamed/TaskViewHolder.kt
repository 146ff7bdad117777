/*
 * Binds an ItemModel to a reward row, showing its auto-pay cash text, a pay-app icon when one
 * resolves, and a debug id line when logging is enabled. Tapping the row only reports the entry's
 * status. Tapping the redeem button reports the status too, then asks RedeemController whether the
 * entry can be redeemed. It continues to onTaskClick on code1 and shows a toast with the returned
 * status otherwise.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class TaskViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * Created on first access, normally the first bind, and reused when the holder is recycled.
     */
    private val binding by lazy {
        RewardItemBinding.bind(itemView)
    }

    /**
     * Assigned in bind. onClick reads it, which is safe because the click listeners are attached
     * only in bind.
     */
    private lateinit var task: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        task = item.entry
        EventReporter.reportEntryLevel(task)
        binding.btnRdm.isSelected = true
        binding.btnRdm.setOnClickListener(this)
        binding.root.setOnClickListener(this)

        val r = itemView.resources
        with(binding) {
            tvReward.text = task.autoPayCashValueStr
            val appMethod = PayApp.find(task.appMethod)
            // A pay app that is unknown or has no icon gives 0, and the icon is then hidden with
            // GONE, so it takes no space.
            val res = if (appMethod != null) EventReporter.getIconRes(appMethod) else 0
            if (res > 0) {
                ivPay.visibility = View.VISIBLE
                ivPay.setImageResource(res)
            } else {
                ivPay.visibility = View.GONE
            }

            testOfId.visibility = View.GONE
            // The id and state line appears only when LogUtil reports that logging is enabled, and
            // stays hidden otherwise.
            if (LogUtil.isLoggable()) {
                testOfId.visibility = View.VISIBLE
                testOfId.text =
                    StringDecoder2.decrypt("") + task.redeemId + StringDecoder2.decrypt(
                        ""
                    ) + task.state.label
            }
        }
    }

    override fun onClick(v: View?) {
        when {
            v === binding.root -> {
                EventReporter.reportEntryStatus(task)
            }
            v === binding.btnRdm -> {
                EventReporter.reportEntryStatus(task)
                // The third argument is passed as true. Only StatusCode.code1 lets the redeem flow
                // continue, and every other status is shown to the user.
                val status: StatusCode = RedeemController.checkRedeemable(task.mode.code, task.redeemId, true)
                if (status == StatusCode.code1) {
                    onTaskClick(task)
                } else {
                    ToastHelper.showToast(status)
                }
            }
        }
    }
}
