/*
 * Binds an offer row whose button label and info text depend on the selected flag, and sends
 * button clicks either to the consent dialog or to refreshHost.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.bounty.wall.plus.rush.R

class OfferViewHolder3(view: View, adapter: OfferAdapter) : PushItemViewHolder(view, adapter), View.OnClickListener {
    /**
     * Bound lazily to itemView on first use, so bind and onClick share one binding.
     */
    val binding: OfferItemBinding by lazy { OfferItemBinding.bind(itemView) }

    override fun bind(entry: OfferViewState) {
        binding.let { binding ->
            binding.actionButton.setOnClickListener(this)

            val resources = binding.root.context.resources
            binding.actionButton.text = resources.getString(
                when {
                    selected -> R.string.fcf_sl_wnfoa
                    else -> R.string.xbx_vw_zajff
                }
            )

            binding.infoText.text = binding.root.context.getString(
                when {
                    selected -> R.string.xms_gz_diydh
                    else -> R.string.jov_op_yoxhx
                }
            )
        }
    }

    override fun onClick(v: View?) {
        binding.let { binding ->
            if (v == binding.actionButton) {
                // The branch is chosen by the button's current label: either of two specific
                // labels opens the consent dialog, and any other label calls refreshHost.
                when (binding.actionButton.text) {
                    binding.actionButton.context.getString(R.string.frt_oy_vmlfz),
                    binding.actionButton.context.getString(R.string.hux_ma_avlnj),
                    -> {
                        // Requires the button's context to be an Activity, otherwise the cast
                        // throws.
                        ConsentDialog2.tryShow(binding.actionButton.context as Activity)
                    }

                    else -> {
                        refreshHost()
                    }
                }
            }
        }
    }
}
