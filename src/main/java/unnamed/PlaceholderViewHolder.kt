/*
 * A card holder whose bind leaves the view unchanged. Its view binding is created lazily, on first
 * access.
 */
package unnamed

import android.view.ViewGroup
import com.bounty.wall.plus.rush.R

class PlaceholderViewHolder(view: ViewGroup) : BaseCardHolder(view, R.layout.gvn_en_rcsdo) {

    private val layoutBinding by lazy {
        LayoutBinding2.bind(itemView)
    }

    override fun bind(position: Int, result: AdConfigSummary) {
    }
}
