package unnamed

import android.view.ViewGroup
import com.bounty.wall.plus.rush.R

class ItemViewHolder(
    view: ViewGroup
) : BaseCardHolder(view, R.layout.gvn_en_rcsdo) {
    
    private val itemBinding: ViewBinding2 by lazy { ViewBinding2.bind(rootView()) }
    
    override fun bind(position: Int, result: AdConfigSummary) {
        // Nothing to bind for this item
    }
}
