/*
 * Binds a redeem row that shows the chosen payment app's icon and a masked account. bind stores
 * the item, registers the container with TutorialManager, and then fills in the views. Tapping the
 * container opens an AccountSelector dialog and reports when it is shown and when payment
 * succeeds.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.bounty.wall.plus.rush.R

class PromoViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * Set in bind before the click listener is attached, so onClick always finds it set.
     */
    private lateinit var boundItem: ItemModel

    /**
     * Created on first use and reused for the life of this holder.
     */
    private val binding by lazy { ItemPromoBinding.bind(itemView) }

    private fun bindContent() {
        bindCode()
        val redeem = RedeemController
        val payApp = redeem.getPayApp()
        // The value is 0 when there is no pay app. A value of 0 or below hides the icon and shows
        // the placeholder.
        val iconRes = payApp?.let { EventReporter.getIconRes(it) } ?: 0

        if (iconRes > 0) {
            binding.ivPayIcon.visibility = View.VISIBLE
            binding.placeholderView.visibility = View.GONE
            binding.ivPayIcon.setImageResource(iconRes)
        } else {
            binding.ivPayIcon.visibility = View.GONE
            binding.placeholderView.visibility = View.VISIBLE
        }

        // The stored account name comes first. If it is empty, the hint is parsed into a form, and
        // only DeviceProfile or SettingsJson give a value. If both the name and the hint are
        // empty, the result is "".
        val value = when {
            redeem.getAccountName().isNotEmpty() -> redeem.getAccountName()
            redeem.getAccountHint().isNotEmpty() -> {
                when (val formField = PayFormFactory.buildForm(redeem.getPayApp(), redeem.getAccountHint())) {
                    is DeviceProfile -> {
                        formField.getSessionToken().value
                    }

                    is SettingsJson -> {
                        formField.secondField.value
                    }

                    else -> ""
                }
            }

            else -> ""
        }
        if (value.isNotEmpty()) {
            binding.tvAccount.text = EventReporter.maskText(value)
        } else if (ConsentManager.current.isEnabled()) {
            binding.tvAccount.setText(R.string.sxm_bi_otvsq)
        } else {
            binding.tvAccount.setText(R.string.hix_hr_wvrez)
        }

        binding.layoutContainer.setOnClickListener(this)
    }

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        boundItem = item.entry
        TutorialManager.setPrimaryView(binding.layoutContainer)
        bindContent()
    }

    override fun onClick(v: View?) {
        if (v == binding.layoutContainer) {
            // Read at the time of the tap, so the report sent later when the dialog shows uses the
            // count from that moment.
            val isZeroRetry = RedeemController.retryCount == 0
            AccountSelector().show(binding.root.context, null, false, false, object : PayAppDialog.PayDialogListener {
                override fun onShown(dialog: Dialog) {
                    super.onShown(dialog)
                    EventReporter.reportFill(isZeroRetry)
                }

                override fun onPaySuccess(param: PayEntryState) {
                    super.onPaySuccess(param)
                    // Reports an empty key when the result has no pay entry.
                    EventReporter.reportPayEntry(boundItem, param.pay?.key ?: "")
                }

                override fun onClosed() {
                    super.onClosed()
                }

            })
        }
    }

    fun bindCode(): Int {
        return 11
    }

}
