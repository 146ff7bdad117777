package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

class OfferTaskViewHolder(view: View) : BaseViewHolder2(view), View.OnClickListener {
    private val bindingLazy: Lazy<RewardItemBinding6> = lazy {RewardItemBinding6.bind(itemView)}
    private val binding get() = bindingLazy.value

    private lateinit var currentItem: RedeemTaskConfig

    private val highlightAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    @SuppressLint("")
    override fun bind(item: PushItem) {
        this.currentItem = item.entry
        val resources = itemView.resources

        binding.guideView.text = (MoneyFormatter.formatCoins(currentItem.totalCash))
        binding.itemContentLayout.setText(if (isGpMode()) R.string.imm_gp_vypce else R.string.hkk_at_nqwxx)

        binding.itemContentLayout.setSelected(currentItem.coroutineState == CoroutineState.resumed)

        binding.root.setOnClickListener(this)
        binding.itemContentLayout.setOnClickListener(this)

        binding.stateText.visibility = View.GONE

        val appIcon = RedeemController.payApp?.let { EventReporter.iconId(it) } ?: 0
        if (appIcon > 0) {
            binding.line1Guideline.visibility = View.VISIBLE
            binding.line1Guideline.setImageResource(appIcon)
            binding.rewardArrow.visibility = View.VISIBLE
        } else {
            binding.line1Guideline.visibility = View.GONE
            binding.rewardArrow.visibility = View.GONE
        }

        binding.payIcon.visibility = if (currentItem.isShowRedState()) View.VISIBLE else View.GONE

        //亮显动画
        try {
            if (binding.payIcon.visibility == 0) {
                itemView.setElevation(2f)
                highlightAnimation.cancel()
                binding.payIcon.clearAnimation()
                binding.payIcon.startAnimation(highlightAnimation)
            } else {
                itemView.setElevation(0f)
                highlightAnimation.cancel()
                binding.payIcon.clearAnimation()
            }
        } catch (e: Exception) {
        }

        // Debug state label
        if (LogUtil.isLoggable()) {
            binding.stateText.visibility = View.VISIBLE
            binding.stateText.text =
                vQZWLV9.Dj2fj3d8("") + currentItem.redeemId + vQZWLV9.Dj2fj3d8("") + currentItem.state.stateCode() + vQZWLV9.Dj2fj3d8("") + currentItem.limitBonusId + vQZWLV9.Dj2fj3d8("") + currentItem.coroutineState.displayName + "]"
        }

        EventReporter.reportEntryKey(currentItem, if (currentItem.coroutineState == CoroutineState.resumed) 0 else 1)
    }

    override fun onClick(v: View?) {
        if (v == binding.root || v == binding.itemContentLayout) {
            EventReporter.reportEntryByType(currentItem, vQZWLV9.Dj2fj3d8(if (currentItem.coroutineState == CoroutineState.resumed) "" else ""))
            onEntryClick(currentItem)
        }

    }
}
