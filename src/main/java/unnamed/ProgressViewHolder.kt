/*
 * Fills one reward row of a redeem list from an ItemModel: coin total, an optional payment-app
 * icon, a progress bar and caption chosen by the entry's current task code, and a debug line shown
 * only when logging is enabled. bind stores the entry and attaches this holder as click listener.
 * Because the listeners are only attached inside bind, a go-button click always sees the model
 * from the latest bind. That click is forwarded to onTaskClick.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import com.bounty.wall.plus.rush.R

class ProgressViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    /**
     * The view binding is created on first access, which happens in the first bind call.
     */
    private val bindingLazy = lazy { RewardItemBinding3.bind(itemView) }
    private val binding by bindingLazy

    private lateinit var model: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        model = item.entry

        binding.root.setOnClickListener(this)
        binding.goButton.setOnClickListener(this)

        val resource = itemView.resources
        binding.rewardText.text = MoneyFormatter.formatCoins(model.getTotalCash())

        val category = PayApp.find(model.appMethod)

        // An unknown app method gives icon 0, so the icon and its background are both hidden.
        val icon = if (category != null) EventReporter.getIconRes(category) else 0
        if (icon > 0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(icon)
            binding.payBackground.visibility = View.VISIBLE
        } else {
            binding.payIcon.visibility = View.GONE
            binding.payBackground.visibility = View.GONE
        }

        // Default tracks task counts and checked tracks install counts; any other code resets the
        // bar to 0/0 with an empty caption.
        when (model.currentTaskCode) {
            CheckState.Default -> {
                binding.progressBar.max = model.needTask
                binding.progressBar.progress = model.curTask

                // The remaining count is clamped at zero: needTask 5 and curTask 7 give "0".
                binding.rightMessage.text = binding.root.context.toSpanned(
                    resource.getString(R.string.jqj_vs_zosac),
                    SpanBuilder()
                        .append((model.needTask - model.curTask).coerceAtLeast(0).toString())
                        .build()
                )
            }
            CheckState.checked -> {
                binding.progressBar.max = model.needInstall
                binding.progressBar.progress = model.curInstall

                binding.rightMessage.text = binding.root.context.toSpanned(
                    resource.getString(R.string.euk_hx_jxdwt),
                    SpanBuilder()
                        .append((model.needInstall - model.curInstall).coerceAtLeast(0).toString())
                        .build()
                )
            }
            else ->{
                binding.progressBar.max = 0
                binding.progressBar.progress = 0

                binding.rightMessage.text = ""
            }
        }

        // The caption is read back from the bar after max is set, so ProgressBar's clamping shows
        // up here: max 3 with progress 5 displays "3/3".
        binding.proText.text = "${binding.progressBar.progress}/${binding.progressBar.max}"

        // The debug line is reset to hidden on every bind because holders are recycled between
        // entries.
        binding.testOfId.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.testOfId.visibility = View.VISIBLE
            binding.testOfId.text =
                "${StringCipher.decrypt("")}${model.redeemId}${StringCipher.decrypt("")}${model.state.label}${StringCipher.decrypt("")}${model.limitBonusId}${StringCipher.decrypt("")}${model.limitBonusState.displayName}]"
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.root -> {
            }
            binding.goButton -> {
                onTaskClick(model)
            }
        }
    }
}
