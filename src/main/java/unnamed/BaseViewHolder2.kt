package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the redeem-list rows made by [GuideListAdapter]: binds one [PushItem] and knows whether
 * the redeem service is allowed (FlagManager result handed down by the adapter).
 */
open class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    private var allowed = false

    fun setAllowed(allowed: Boolean) {
        this.allowed = allowed
    }

    fun isAvailable(): Boolean = allowed

    open fun bind(item: PushItem) {
    }
}
