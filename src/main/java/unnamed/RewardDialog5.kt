/*
 * Shows a non-cancelable dialog in one of two layouts, chosen once in onCreate from hasReward. The
 * reward layout shows the title, background and formatted balanceDollarCap and hides the message;
 * the other layout does the reverse. Both buttons share one click handler that dismisses the
 * dialog and then calls an optional listener set from outside, close with the primary and
 * invite-more with the secondary.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bounty.wall.plus.rush.R

class RewardDialog5(
    context: Context,
    private val dollarCap: Double,
    private val balanceDollarCap: Double,
    private val hasReward: Boolean = false
) : QueuedDialog(context, R.style.transparent_dialog) {
    /**
     * Lazy, so the layout is inflated on first use in onCreate, when layoutInflater is ready.
     */
    private val binding by lazy { InviteSuccessBinding.inflate(layoutInflater) }
    private var primaryListener: View.OnClickListener? = null
    private var secondaryListener: View.OnClickListener? = null

    // ===== 生命周期 =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With both cancel paths off, the back key and outside taps leave the dialog open; only
        // the two buttons close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        bindClickListeners()

        // 根据 hasReward 显示不同的布局状态
        if (hasReward) {
            showRewardState()
        } else {
            showNoRewardState()
        }
    }

    // ===== 文本和数据 =====
    private fun showRewardState() {
        stateCode()
        setRewardVisible(true)
        // The amount is written only in the reward state; in the other state this view stays
        // hidden and unset.
        binding.earnDollar.text = MoneyFormatter.formatCoins(balanceDollarCap)
    }

    private fun showNoRewardState() {
        stateCode()
        setRewardVisible(false)
    }

    // ===== 事件绑定 =====
    private fun bindClickListeners() {
        viewCode()
        // One listener serves both buttons; onButtonClicked tells them apart by comparing the
        // clicked view with each binding view.
        val clickListener = View.OnClickListener { onButtonClicked(it) }

        binding.closeButton.setOnClickListener(clickListener)
        binding.inviteMoreButton.setOnClickListener(clickListener)
    }

    private fun onButtonClicked(button: View) {
        when (button) {
            binding.closeButton -> {
                // The dialog closes first and the listener runs after; with no listener set, the
                // click only closes the dialog.
                dismiss()
                primaryListener?.onClick(button)
            }

            binding.inviteMoreButton -> {
                dismiss()
                secondaryListener?.onClick(button)
            }
        }
    }

    // ===== 样式逻辑 =====
    private fun setRewardVisible(visible: Boolean) {
        viewCode()
        if (visible) {
            // 显示奖励状态
            binding.title.visibility = View.VISIBLE
            binding.earnBg.visibility = View.VISIBLE
            binding.earnDollar.visibility = View.VISIBLE
            binding.msg.visibility = View.GONE
        } else {
            // 显示无奖励状态
            binding.title.visibility = View.GONE
            binding.earnBg.visibility = View.GONE
            binding.earnDollar.visibility = View.GONE
            binding.msg.visibility = View.VISIBLE
        }
    }

    // ===== 外部接口 =====
    fun setPrimaryClickListener(listener: View.OnClickListener?) {
        // Listeners are read at click time, so setting one any time before the click is enough.
        primaryListener = listener
    }

    fun setSecondaryClickListener(listener: View.OnClickListener?) {
        secondaryListener = listener
    }

    fun viewCode(): Int {
        return 11
    }

    fun stateCode(): Int {
        return 11
    }
}
