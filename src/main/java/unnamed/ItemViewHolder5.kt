package unnamed

import android.annotation.SuppressLint
import android.view.View

class ItemViewHolder5(
    view: View
) : BaseViewHolder2(view), View.OnClickListener {

    // 必须在使用前通过 bind 初始化
    private lateinit var item: RedeemTaskConfig

    // 首次访问时才执行 ItemBinding.bind()
    private val binding by lazy { ItemBinding.bind(itemView) }

    override fun onClick(v: View?) {
        // 点击根视图时暂无处理
        if (v == binding.root) {
        }
    }

    @SuppressLint("")
    override fun bind(wrapper: ListItem2) {

        this.item = wrapper.entry
        binding.root.setOnClickListener(this)
        itemView.resources

        // --- 1. 格式化金额 (Format Amount) ---
        val amountString = formatCoins(item.totalCash)
        binding.cashText.text = amountString

        val tagIcon: Int =
            MethodEntry.find(item.getPayMethod())?.let { XmlResMapper.getIconRes(it) } ?: 0

        if (tagIcon > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(tagIcon)
            binding.payIconBackground.visibility = View.VISIBLE
        } else {
            binding.payIcon.visibility = View.GONE
            binding.payIconBackground.visibility = View.GONE
        }

        binding.extraInfo.visibility = View.GONE

        if (Logger.isLoggable) {
            binding.extraInfo.visibility = View.VISIBLE
            binding.extraInfo.text =
                StringDecoder2.decrypt("") + item.getTaskId() +
                        StringDecoder2.decrypt("") + item.getState().label +
                        StringDecoder2.decrypt("") + item.getLimitBonusId() +
                        StringDecoder2.decrypt("") + item.getRewardType().getTypeName() + ']'
        }

    }



}
