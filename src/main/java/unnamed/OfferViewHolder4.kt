package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

/**
 * Binds one offer row: the reward amount, a button label chosen by availability, an optional
 * payment-app icon, a pulsing hand hint and a debug id line. bind() stores the offer in a lateinit
 * field that onClick() reads, so a click needs a prior bind(). The row and its button both pass
 * the offer to onTaskClick() and then log a click whose tag depends on canShowActiveDayItem.
 */
class OfferViewHolder4(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private val binding: RewardItemBinding4 by lazy { RewardItemBinding4.bind(itemView) }

    private lateinit var offer: ItemModel

    /**
     * Loaded once per holder and reused on every bind.
     */
    private val pulseAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        this.offer = item.entry

        itemView.resources
        binding.rewardText.text = MoneyFormatter.formatCoins(offer.getTotalCash())


        binding.btnRandom.setText(
            if (isAvailable()) {
               R.string.imm_gp_vypce
            } else {
               R.string.hkk_at_nqwxx
            }
        )
        binding.btnRandom.setSelected(this.offer.canShowActiveDayItem)

        binding.root.setOnClickListener(this)


        binding.btnRandom.setOnClickListener(this)


        // Hidden on each bind so a recycled row does not keep the debug line. It is shown again
        // below only when logging is enabled.
        binding.testOfId.setVisibility(View.GONE)

        // If there is no payment app, or no icon for it, the value is 0, which hides both the icon
        // and its background.
        val iconRes = RedeemController.getPayApp()?.let {packageEntry ->
            EventReporter.getIconRes(packageEntry)
        }?:0

        if (iconRes > 0) {
            binding.payImage.setVisibility(View.VISIBLE)
            binding.payImage.setImageResource(iconRes)
            binding.payBackgroundView.setVisibility(View.VISIBLE)
        } else {
            binding.payImage.setVisibility(View.GONE)
            binding.payBackgroundView.setVisibility(View.GONE)
        }


        binding.handImage.setVisibility(if (offer.showRedState) View.VISIBLE else View.GONE)


        // Raise the item and pulse the hand hint while it is shown
        try {
            if (binding.handImage.getVisibility() == View.VISIBLE) {

                itemView.elevation = 2f
                // Cancelling and clearing first makes a rebound recycled row start the pulse from
                // the beginning.
                pulseAnimation.cancel()
                binding.handImage.clearAnimation()
                binding.handImage.startAnimation(pulseAnimation)
            } else {
                itemView.elevation = 0f
                pulseAnimation.cancel()
                binding.handImage.clearAnimation()
            }
        } catch (e: Exception) {

        }

        if (LogUtil.isLoggable()) {
            binding.testOfId.setVisibility(View.VISIBLE)
            binding.testOfId.text =
                StringCipher.decrypt("") + offer.redeemId + StringCipher.decrypt("") + offer.state.label + StringCipher.decrypt("") + offer.limitBonusId + StringCipher.decrypt("")
        }
        // Runs on every bind, including rebinds while scrolling. It passes 1 when the active-day
        // item cannot be shown and 0 when it can.
        EventReporter.reportEntryKey(offer, if (!offer.canShowActiveDayItem) 1 else 0)
    }


    override fun onClick(v: View?) {
        if (v == binding.root || v == binding.btnRandom) {
            onTaskClick(offer)
            EventReporter.reportEntryByType(offer, if (offer.canShowActiveDayItem) StringCipher.decrypt("") else StringCipher.decrypt(""))
        }
    }
}
