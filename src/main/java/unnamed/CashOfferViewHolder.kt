/*
 * Binds one cash-offer row of a redeem list by filling the amount, current score, payment icon and
 * progress from the row's ItemModel and from RewardStore. bind caches the item in currentItem, so
 * onClick depends on bind having run first. A tap on the redeem button passes that cached item to
 * onTaskClick. The view binding is created lazily from itemView on first use.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View

@Suppress("NonAsciiCharacters", "NAME_SHADOWING")
class CashOfferViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    /**
     * Set by each bind call, and read by onClick.
     */
    private lateinit var currentItem: ItemModel
    private val binding: ItemCashOfferBinding by lazy { ItemCashOfferBinding.bind(this.itemView) }

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        currentItem = item.entry
        binding.root.setOnClickListener(this)
        binding.btnRdm.setOnClickListener(this)
        val res = itemView.resources
        binding.tvCash.text = currentItem.getTotalCash()
            .formatAmount()

        binding.tvPlus.text = "+${
            MoneyFormatter.formatCoins(RewardStore.getScore())
        }"
        var payIconRes = 0
        val payApp =
            PayApp.find(currentItem.appMethod)
        if (payApp != null) {
            payIconRes = EventReporter.getIconRes(payApp)
        }
        // The icon and its background show only when PayApp.find matched appMethod and
        // EventReporter gave a positive resource id; otherwise both are hidden with GONE.
        if (payIconRes > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.ivPay.setImageResource(payIconRes)
            binding.vPayBg.visibility = View.VISIBLE
        } else {
            binding.ivPay.visibility = View.GONE
            binding.vPayBg.visibility = View.GONE
        }
        // The bar spans 0 to neededCurrency and is filled with the score, so a score of 300
        // against 1000 shows 30 percent.
        binding.progressBar.max = currentItem.neededCurrency
        binding.progressBar.progress = RewardStore.getScore()
        binding.tvProgress.text = binding.tvProgress.context.toSpanned(
            res.getString(com.bounty.wall.plus.rush.R.string.hlu_od_vhvzu),
            SpanBuilder().text(
                MoneyFormatter.formatCoins(currentItem.neededCurrency)
            ).color(
                Color.parseColor("".decrypt())
            ).build()
        )
        binding.tvCount.text = "${
            MoneyFormatter.formatCoins(RewardStore.getScore())
        }/${
            MoneyFormatter.formatCoins(currentItem.neededCurrency)
        }"
        // This is reset to GONE on every bind so a recycled view does not keep the text from an
        // earlier item.
        binding.testOfId.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text =
                "${"".decrypt()}${currentItem.redeemId}${"".decrypt()}${currentItem.state.label}"
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            val checkState = currentItem.currentTaskCode
            when {
                (checkState == CheckState.Default) -> "".decrypt()
                (checkState == CheckState.checked) -> "".decrypt()
            }
        } else if (v == binding.btnRdm) onTaskClick(currentItem)
    }
}
