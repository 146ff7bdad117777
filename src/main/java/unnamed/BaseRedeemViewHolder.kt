package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the redeem-list rows made by [GuideListAdapter]: binds one [RedeemListItem], knows whether the
 * redeem service is allowed (FlagManager result handed down by the adapter), and runs the redeem of a row
 * (the same steps as the tutorial's PayoutAccountGuideStep: check, pick the payout account, redeem, pay).
 */
open class BaseRedeemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var allowed = false

    fun setAllowed(allowed: Boolean) {
        this.allowed = allowed
    }

    fun isAvailable(): Boolean = allowed

    open fun bind(item: RedeemListItem) {
    }

    /** Redeem the row's item: checks it, then lets the user pick the payout account and submits. */
    fun onTaskClick(item: ItemModel) {
        val context = itemView.context
        val config = RedeemController.attachFundInfo(item)
        if (!PayAppDialog.checkPayable(config).isCode1()) {
            return
        }
        AccountSelector().show(context, config, opCall = object : PayAppDialog.PayDialogListener {
            override fun onPaySuccess(param: PayEntryState) {
                super.onPaySuccess(param)
                PayAppDialog.startRedeem(context, config, param) {
                    PayAppDialog.startPay(config, param.pay?.key ?: "", param.formInfo, context, it)
                }
            }
        })
    }
}
