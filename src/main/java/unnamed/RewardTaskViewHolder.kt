/*
 * Binds one redeem-list entry to a reward row and routes its clicks. bind() stores the entry's
 * ItemModel and reports it. It then sets the go button's label and state, the payment icon, a
 * progress bar with an n/max caption, a hint message and a pulsing hand marker. onClick() relies
 * on bind() having already stored the item. Row taps only report the entry, while go-button taps
 * report it and then either open the task directly or check PayManager's status first.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.bounty.wall.plus.rush.R

class RewardTaskViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    private val binding by lazy { RewardItemBinding7.bind(itemView) }
    private val fadeAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    private lateinit var item: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        // This must run before any click, because onClick reads this lateinit field.
        this.item = item.entry
        EventReporter.reportEntryLevel(this.item)
        binding.btnGo.setText(
            if (this.isAvailable()) R.string.imm_gp_vypce
            else R.string.hkk_at_nqwxx
        )
        // With a task requirement the button is active only once collectPercent reaches 1, so 0.8
        // leaves it disabled; entries with no tasks are always active here.
        if (this.item.needTask > 0) {
            binding.btnGo.isSelected = this.item.collectPercent >= 1
            binding.btnGo.isEnabled = this.item.collectPercent >= 1
        } else {
            binding.btnGo.isSelected = true
            binding.btnGo.isEnabled = true
        }

        // This flag overrides the label and state set above, so it has to come after them.
        if (this.item.autoPayShowGoOnActivation) {
            binding.btnGo.setText(R.string.jgc_pf_conug)
            binding.btnGo.isSelected = true
            binding.btnGo.isEnabled = true
        }
        binding.btnGo.setOnClickListener(this)

        binding.root.setOnClickListener(this)
        val resources = itemView.resources
        binding.tvReward.text = this.item.autoPayCashValueStr
        val keyword = PayApp.find(this.item.appMethod)
        // An unknown pay method leaves res at 0, which hides both the icon and its background.
        var res = 0
        if (keyword != null) {
            res = EventReporter.getIconRes(keyword)
        }
        if (res > 0) {
            binding.ivPay.visibility = VISIBLE
            binding.ivPay.setImageResource(res)
            binding.vPayBg.visibility = VISIBLE
        } else {
            binding.ivPay.visibility = GONE
            binding.vPayBg.visibility = GONE
        }

        // Only CheckState.checked tracks installs; every other state, including Default, shows
        // task counts.
        when (this.item.currentTaskCode) {
            CheckState.Default -> {
                binding.progressBar.max = this.item.needTask
                binding.progressBar.progress = this.item.curTask
            }
            CheckState.checked -> {
                binding.progressBar.max = this.item.needInstall
                binding.progressBar.progress = this.item.curInstall
            }
            else -> {
                binding.progressBar.max = this.item.needTask
                binding.progressBar.progress = this.item.curTask
            }
        }
        // The caption reads back from the progress bar, so curTask 3 of needTask 10 shows 3/10,
        // and ProgressBar clamps a curTask of 12 to show 10/10.
        binding.tvPro.text = "${binding.progressBar.progress}/${binding.progressBar.max}"

        if (this.item.needTask > 0) {
            binding.btmBg.visibility = VISIBLE
        } else {
            binding.btmBg.visibility = GONE
        }

        // The hint depends on the flag and, when the flag is on, on whether rewardType is 7; each
        // variant formats needTask into its string.
        if (FlagManager.isEnabled())
            binding.tvRightMsg.setText(
                if (this.item.rewardType == 7) String.format(
                    resources.getString(R.string.akf_mc_kgdox),
                    this.item.needTask.toString()
                ) else String.format(
                    resources.getString(R.string.vku_tt_bbpgo),
                    this.item.needTask.toString()
                )
            )
        else
            binding.tvRightMsg.setText(
                String.format(
                    resources.getString(R.string.cll_ft_gslww),
                    this.item.needTask.toString()
                )
            )

        // This label is hidden by default and shown only when logging is on, where it displays the
        // redeem id and the state label.
        binding.testOfId.visibility = GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = VISIBLE
            binding.testOfId.text =
                (StringCipher.decrypt("")
                        + this.item.redeemId
                        + StringCipher.decrypt("")) + this.item.state.label
        }

        binding.hand.visibility = if (this.item.showRedState) VISIBLE else GONE
        // Cancelling and clearing first makes a rebind restart the fade from the beginning; any
        // exception from these animation calls is swallowed.
        try {
            if (binding.hand.visibility == VISIBLE) {
                fadeAnimation.cancel()
                binding.hand.clearAnimation()
                binding.hand.startAnimation(fadeAnimation)
            } else {
                fadeAnimation.cancel()
                binding.hand.clearAnimation()
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            EventReporter.reportEntryStatus(this.item)
        } else if (v == binding.btnGo) {
            EventReporter.reportEntryStatus(this.item)
            // Auto-pay entries open the task without the PayManager status check.
            if (this.item.autoPayShowGoOnActivation) {
                this.onTaskClick(this.item)
                return
            }
            val status = PayManager.getCodeByRound(this.item.redeemId)
            // Only code1 goes on to the task; code9 toasts the hint already shown in tvRightMsg,
            // and any other code is passed to ToastHelper.
            if (status != StatusCode.code1) {
                if (status == StatusCode.code9) {
                    Toast.makeText(itemView.context, binding.tvRightMsg.text, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                ToastHelper.showToast(status)
                return
            }
            this.onTaskClick(this.item)
        }
    }
}
