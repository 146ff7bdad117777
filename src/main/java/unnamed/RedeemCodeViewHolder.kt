/*
 * List row for a redeem item that carries a redeem code. bind stores the item, reports it, wires
 * both click targets, and fills the amount, pay-app icon, code line and a debug label. onClick
 * reads the stored item, so bind must run before any click. The button copies the code, sends a
 * log entry and records the redeem id with RewardStore.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import com.bounty.wall.plus.rush.R

class RedeemCodeViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * Set by bind. A click that arrives before the first bind would read an uninitialized lateinit
     * and throw.
     */
    private lateinit var boundItem: ItemModel
    private val rootView = view
    private val binding by lazy {
        RewardPayBinding.bind(itemView)
    }

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        boundItem = item.entry
        EventReporter.reportEntryLevel(boundItem)
        binding.root.setOnClickListener(this)
        binding.rewardButton.setOnClickListener(this)

        itemView.resources
        binding.rewardText.text = boundItem.autoPayCashValueStr

        // Show the category icon when one is found
        val category = PayApp.find(boundItem.appMethod)
        // A missing PayApp gives 0 here, and any value that is not positive hides the icon instead
        // of loading a resource.
        val bindingOffset = if (category != null) EventReporter.getIconRes(category) else 0
        if (bindingOffset > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(bindingOffset)
        } else {
            binding.payIcon.visibility = View.GONE
        }
        binding.codeText.text = binding.codeText.context.resources.getString(
            R.string.gxd_ly_cmyil
        ) + "" + boundItem.redeemCode

        // Reset to GONE on every bind because holders are reused. The label comes back only while
        // LogUtil.isLoggable is true.
        binding.testIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testIdText.visibility = View.VISIBLE
            binding.testIdText.text = "" + boundItem.redeemId + "" + boundItem.state.label
        }

    }

    override fun onClick(v: View?) {
        when {
            v == binding.root -> {
                EventReporter.reportEntryStatus(boundItem)
            }
            v == binding.rewardButton -> {
                copyToClipboard(boundItem.redeemCode)
                LogFactory.createTaggedLogger("").addName("L" + boundItem.redeemId).setCount(1).finish()
                RewardStore.addShownActivity(boundItem.redeemId)
            }
        }
    }

    private fun copyToClipboard(text: String) {
        holderType()
        val clipboard = rootView.context.getSystemService("") as ClipboardManager
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(rootView.context, rootView.context.resources.getString(R.string.dyl_ep_qzyfz), Toast.LENGTH_SHORT).show()
    }

    fun holderType(): Int = 11
}
