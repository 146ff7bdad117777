package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class CountdownViewHolder(view: View) : BaseViewHolder2(view), View.OnClickListener {

    private val binding by lazy { ItemRewardBinding3.bind(itemView) }

    private lateinit var currentItem: RedeemTaskConfig

    @SuppressLint("")
    override fun bind(item: PushItem) {
        val resources = itemView.resources
        val entry = item.entry
        currentItem = entry
        EventReporter.reportEntryLevel(entry)
        binding.root.setOnClickListener(this)
        binding.rewardText.text = currentItem.getAutoPayCashValueStr()
        val appMethod = currentItem.getAppMethod()
        val keyword = Keyword.find(appMethod)
        val iconRes = if (keyword == null) 0 else EventReporter.getIconRes(keyword)
        if (iconRes > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(iconRes)
        } else {
            binding.payIcon.visibility = View.GONE
        }
        val taskState = currentItem.getCurrentTaskCode()
        if (taskState == CheckState.statusValues.getCountdownState()) {
            val remindCount = (currentItem.getNeedTask() - currentItem.getCurTask()).coerceAtLeast(0)
            binding.rightMsgText.text = String.format(resources.getString(R.string.jqj_vs_zosac), remindCount.toString())
        } else if (taskState == CheckState.statusValues.getInstallState()) {
            val remindCount = (currentItem.getNeedInstall() - currentItem.getCurInstall()).coerceAtLeast(0)
            binding.rightMsgText.text = String.format(resources.getString(R.string.euk_hx_jxdwt), remindCount.toString())
        } else {
            binding.rightMsgText.text = ""
        }
        binding.testIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testIdText.visibility = View.VISIBLE
            binding.testIdText.text = StringCipher.decrypt("") + currentItem.getRedeemId() + StringCipher.decrypt("") +
                    currentItem.getState().getStateLabel()
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(currentItem)
        }
    }

}
