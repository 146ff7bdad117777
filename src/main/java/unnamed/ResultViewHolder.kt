/*
 * Card view holder that binds a fixed layout lazily on first use and shows the summary's value as
 * text.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.ViewGroup
import com.bounty.wall.plus.rush.R

class ResultViewHolder(view: ViewGroup) : BaseCardHolder(view, R.layout.bhb_aj_kjppo) {
    private val binding by lazy { CardItemBinding.bind(itemView) }

    @SuppressLint("")
    override fun bind(
        position: Int,
        result: AdConfigSummary
    ) {
        binding.textView.text = result.value.toString()
    }
}
