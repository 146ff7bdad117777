/*
 * Binds one reward row that fills toward a collection target. bind caches the ItemModel, reports
 * it through EventReporter, and sets the reward text, progress, token icon, button label and an
 * optional pulsing hand. The result of isAvailable() picks the icon and the label. The payment
 * icon comes from the shared RedeemController.payApp rather than from the item. A tap on the row
 * or the button reports the item's status and passes it to onTaskClick, so bind must run before
 * any click.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class RewardItemViewHolder2(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private lateinit var currentItem: ItemModel
    private val binding: ItemRewardBinding4 by lazy { ItemRewardBinding4.bind(this.itemView) }
    /**
     * Loaded once when the holder is built and reused across binds, so each bind cancels it before
     * starting it again.
     */
    private val pulseAnimation: Animation =
        AnimationUtils.loadAnimation(
            itemView.context,
            com.bounty.wall.plus.rush.R.anim.nro_yd_zjskg
        )

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        currentItem = item.entry
        EventReporter.reportEntryLevel(currentItem)
        val res = itemView.resources
        binding.tvReward.text =
            currentItem.autoPayCashValueStr

        // A max of 10000 keeps two decimals of the fraction, so a collectPercent of 0.25 becomes a
        // progress of 2500 after toInt truncates it.
        binding.progressBar.max = 10000
        binding.progressBar.progress =
            (currentItem.collectPercent * binding.progressBar.max).toInt()
        binding.ivTokens.setImageResource(
            if (isAvailable()) com.bounty.wall.plus.rush.R.mipmap.vua_xs_gufpk
            else com.bounty.wall.plus.rush.R.mipmap.ytm_et_epppe
        )
        binding.tvTokens.text =
            "${MoneyFormatter.formatPlain(currentItem.curCollect)}/${MoneyFormatter.formatPlain(currentItem.targetCollect)}"
        var payIconRes = 0
        val fromValue = RedeemController.payApp
        if (fromValue != null) {
            payIconRes = EventReporter.getIconRes(fromValue)
        }
        if (payIconRes > 0) {
            binding.ivPay.visibility = View.VISIBLE
            binding.vPayBg.visibility = View.VISIBLE
            binding.ivPay.setImageResource(payIconRes)
        } else {
            binding.ivPay.visibility = View.GONE
            binding.vPayBg.visibility = View.GONE
        }
        binding.btnRdm.setText(
            if (isAvailable()) com.bounty.wall.plus.rush.R.string.imm_gp_vypce
            else com.bounty.wall.plus.rush.R.string.hkk_at_nqwxx
        )

        // The button is selected once the fraction reaches 1.0, whatever isAvailable() returns.
        binding.btnRdm.isSelected = currentItem.collectPercent >= 1.0

        binding.hand.visibility = if (currentItem.showRedState) View.VISIBLE else View.GONE
        // Elevation rises to 2 while the hand pulses and drops to 0 otherwise, so a recycled row
        // loses the lift and the animation of its last item.
        try {
            if (binding.hand.visibility == View.VISIBLE) {
                itemView.elevation = 2F
                pulseAnimation.cancel()
                binding.hand.clearAnimation()
                binding.hand.startAnimation(pulseAnimation)
            } else {
                itemView.elevation = 0F
                pulseAnimation.cancel()
                binding.hand.clearAnimation()
            }
        } catch (e: Exception) {
        }
        binding.btnRdm.setOnClickListener(this)

        binding.root.setOnClickListener(this)
        binding.testOfId.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text =
                "${"".decrypt()}${currentItem.redeemId}${"".decrypt()}${currentItem.state.label}"
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root || v == binding.btnRdm) {
            EventReporter.reportEntryStatus(currentItem)
            onTaskClick(currentItem)
        }
    }
}
