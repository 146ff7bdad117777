/*
 * A card view holder that passes a fixed layout resource to BaseCardHolder and binds no data for
 * any position or result.
 */
package unnamed

import android.view.ViewGroup
import com.bounty.wall.plus.rush.R

class ItemViewHolder(
    view: ViewGroup
) : BaseCardHolder(view, R.layout.gvn_en_rcsdo) {
    
    private val itemBinding: LayoutBinding2 by lazy { LayoutBinding2.bind(itemView) }
    
    override fun bind(position: Int, result: AdConfigSummary) {
        // Nothing to bind for this item
    }
}
