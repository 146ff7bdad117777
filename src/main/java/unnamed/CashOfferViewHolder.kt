package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View

@Suppress("NonAsciiCharacters", "NAME_SHADOWING")
class CashOfferViewHolder(view: View) : BaseViewHolder2(view), View.OnClickListener {
    private lateinit var currentItem: RedeemTaskConfig
    private val binding: ItemCashOfferBinding by lazy { ItemCashOfferBinding.bind(this.itemView) }

    @SuppressLint("")
    override fun bind(item: PushItem) {
        currentItem = item.entry
        binding.root.setOnClickListener(this)
        binding.btnRdm.setOnClickListener(this)
        val res = itemView.resources
        binding.tvCash.text = currentItem.totalCash
            .formatAmount()

        binding.tvPlus.text = "+${
            RewardStore.score
                .formatCoins(isAutoAdd = true)
        }"
        var payIconRes = 0
        val payApp =
            Keyword.find(currentItem.appMethod)
        if (payApp != null) {
            payIconRes = EventReporter.getIconRes(payApp)
        }
        if (payIconRes > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.ivPay.setImageResource(payIconRes)
            binding.vPayBg.visibility = View.VISIBLE
        } else {
            binding.ivPay.visibility = View.GONE
            binding.vPayBg.visibility = View.GONE
        }
        binding.progressBar.max = currentItem.neededCurrency
        binding.progressBar.progress = RewardStore.score
        binding.tvProgress.text = binding.tvProgress.context.toSpanned(
            res.getString(com.bounty.wall.plus.rush.R.string.hlu_od_vhvzu),
            IconTextBuilder().text(
                currentItem.neededCurrency.formatCoins()
            ).color(
                Color.parseColor("".decrypt())
            ).build()
        )
        binding.tvCount.text = "${
            RewardStore.score
                .formatCoins()
        }/${
            currentItem.neededCurrency
                .formatCoins()
        }"
        binding.testOfId.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text =
                "${"".decrypt()}${currentItem.redeemId}${"".decrypt()}${currentItem.state.registry}"
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            val checkState = currentItem.currentTaskCode
            when {
                (checkState == ConnectionType.TaskStatusValues.first) -> "".decrypt()
                (checkState == ConnectionType.TaskStatusValues.second) -> "".decrypt()
            }
        } else if (v == binding.btnRdm) onItemAction()
    }
}
