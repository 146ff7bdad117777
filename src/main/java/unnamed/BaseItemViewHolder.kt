/*
 * RecyclerView holder base whose subclasses each bind one FormField to itemView.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: FormField<*>)
}
