/*
 * Binds one redeem-list entry into a reward row. It sets the coin text, the button label and the
 * selected state from the entry, and shows the pay-app icon when one resolves. A hand image gets a
 * highlight animation when the entry is flagged. bind must run before onClick, because the click
 * handler reads the entry that bind stores. A click on the row or its button reports the event,
 * then passes the entry to onTaskClick.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

class OfferTaskViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    /**
     * The binding is created on first access, so itemView already exists when it binds.
     */
    private val bindingLazy: Lazy<RewardItemBinding4> = lazy {RewardItemBinding4.bind(itemView)}
    private val binding get() = bindingLazy.value

    private lateinit var currentItem: ItemModel

    /**
     * One Animation per holder, loaded once and restarted on each bind.
     */
    private val highlightAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        this.currentItem = item.entry
        val resources = itemView.resources

        binding.rewardText.text = (MoneyFormatter.formatCoins(currentItem.getTotalCash()))
        // The label depends on isAvailable, which comes from the base class.
        binding.btnRandom.setText(if (isAvailable()) R.string.imm_gp_vypce else R.string.hkk_at_nqwxx)

        // The button is selected only when the limit-bonus state is resumed.
        binding.btnRandom.setSelected(currentItem.limitBonusState == CoroutineState.resumed)

        binding.root.setOnClickListener(this)
        binding.btnRandom.setOnClickListener(this)

        binding.testOfId.visibility = View.GONE

        // An id of 0 means no icon. A null pay app or a non-positive id hides both the image and
        // its background.
        val appIcon = RedeemController.payApp?.let { EventReporter.iconId(it) } ?: 0
        if (appIcon > 0) {
            binding.payImage.visibility = View.VISIBLE
            binding.payImage.setImageResource(appIcon)
            binding.payBackgroundView.visibility = View.VISIBLE
        } else {
            binding.payImage.visibility = View.GONE
            binding.payBackgroundView.visibility = View.GONE
        }

        binding.handImage.visibility = if (currentItem.showRedState) View.VISIBLE else View.GONE

        //亮显动画
        try {
            // 0 is View.VISIBLE, so this branch follows the showRedState check set just above.
            // Cancelling and clearing first makes a recycled row restart the animation from the
            // beginning rather than keep a previous run.
            if (binding.handImage.visibility == 0) {
                itemView.setElevation(2f)
                highlightAnimation.cancel()
                binding.handImage.clearAnimation()
                binding.handImage.startAnimation(highlightAnimation)
            } else {
                itemView.setElevation(0f)
                highlightAnimation.cancel()
                binding.handImage.clearAnimation()
            }
        } catch (e: Exception) {
        }

        // Debug state label
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text =
                vQZWLV9.Dj2fj3d8("") + currentItem.redeemId + vQZWLV9.Dj2fj3d8("") + currentItem.state.label + vQZWLV9.Dj2fj3d8("") + currentItem.limitBonusId + vQZWLV9.Dj2fj3d8("") + currentItem.limitBonusState.displayName + "]"
        }

        // Reports 0 for a resumed limit-bonus state and 1 otherwise, each time the row is bound.
        EventReporter.reportEntryKey(currentItem, if (currentItem.limitBonusState == CoroutineState.resumed) 0 else 1)
    }

    override fun onClick(v: View?) {
        if (v == binding.root || v == binding.btnRandom) {
            EventReporter.reportEntryByType(currentItem, vQZWLV9.Dj2fj3d8(if (currentItem.limitBonusState == CoroutineState.resumed) "" else ""))
            onTaskClick(currentItem)
        }

    }
}
