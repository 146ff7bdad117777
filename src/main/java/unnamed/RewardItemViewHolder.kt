package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class RewardItemViewHolder(itemView: View) : BaseViewHolder2(itemView), View.OnClickListener {
    private val binding: ItemRewardBinding3 by lazy { ItemRewardBinding3.bind(itemView) }
    private lateinit var config: RedeemTaskConfig

    @SuppressLint("")
    override fun onBind(item: PushItem) {
        config = item.entry
        EventReporter.reportEntryLevel(config)
        binding.root.setOnClickListener(this)
        val context = itemView.resources
        binding.rewardText.text = config.autoPayCashValueStr
        // 设置支付图标
        val method = Keyword.find(config.appMethod)
        val payIcon = method?.let { EventReporter.getIconRes(it) } ?: 0

        if (payIcon > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(payIcon)
        } else {
            binding.payIcon.visibility = View.GONE
        }

        val currentTaskCode = config.currentTaskCode
        if (currentTaskCode == CON_STATUS_VALUES.primaryStatus()) {
            // 填充进度信息
            binding.rightMsgText.text =
                String.format(
                    context.getString(R.string.jqj_vs_zosac),
                    (config.needTask - config.curTask).coerceAtLeast(0).toString()
                )
        } else if (currentTaskCode == CON_STATUS_VALUES.secondaryStatus()) {
            binding.rightMsgText.text =
                String.format(
                    context.getString(R.string.euk_hx_jxdwt),
                    (config.needInstall - config.curInstall).coerceAtLeast(0).toString()
                )
        } else {
            binding.rightMsgText.text = ""
        }
        binding.testIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testIdText.visibility = View.VISIBLE
            binding.testIdText.text =
                StringCipher.decrypt("") + config.redeemId + StringCipher.decrypt("") + config.state.priceRatio
        }
    }

    override fun onClick(view: View) {
        if (view == binding.root) {
            EventReporter.reportEntryStatus(config)
        }
    }
}
