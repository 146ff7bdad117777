package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class ActionViewHolder(view: View) : BaseViewHolder2(view), View.OnClickListener {
    private val binding: RowBinding by lazy { RowBinding.bind(itemView) }
    private lateinit var item: ItemModel

    @SuppressLint("")
    override fun bind(item: ListItem2) {
        this.item = item.entry
        EventReporter.reportEntryLevel(this.item)

        binding.actionButton.isSelected = true

        binding.actionButton.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        itemView.resources

        binding.nameText.text = this.item.autoPayCashValueStr

        val payApp = Category2.find(this.item.appMethod)

        val iconId = if (payApp != null) EventReporter.getIconRes(payApp) else 0
        if (iconId > 0) {
            binding.iconImage.visibility = View.VISIBLE
            binding.iconImage.setImageResource(iconId)
        } else {
            binding.iconImage.visibility = View.GONE
        }
        val it = this.item.currentTaskCode
        when (it) {
            (CheckState.unfinished) -> {
            }
            (CheckState.finished) -> {
            }
        }

        if (this.item.autoPayState == 5) {
            binding.statusText.setText(R.string.gtm_ky_sphsl)
        } else {
            binding.statusText.setText(R.string.cww_jp_bcdqm)
        }

        binding.infoText.visibility = View.GONE
        val isLoggable = Logger.isLoggable()
        if (isLoggable) {
            binding.infoText.visibility = View.VISIBLE
            binding.infoText.text = ("" + this.item.redeemId + "" + this.item.state.version)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(this.item)
        } else if (v == binding.actionButton) {
            EventReporter.reportEntryStatus(this.item)
            val statusCode = Catalog.getStatusCode(item.redeemId)
            if (statusCode == StatusCode.code1Alt) {
                handleAction(this.item)
            } else {
                ToastHelper.showToast(statusCode)
            }
        }
    }
}
