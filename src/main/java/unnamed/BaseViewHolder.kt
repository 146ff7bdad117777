/*
 * Inflates the given layout into an item view on construction and leaves the aspect ratio to each
 * subclass.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseViewHolder(parent: ViewGroup, @LayoutRes viewResourceId: Int) {
    private val layoutResId: Int
    abstract fun getRatio(): Float

    val itemView: View

    init {
        layoutResId = viewResourceId
        // Passing false inflates with the parent's layout params but does not attach the view.
        itemView = LayoutInflater.from(parent.context).inflate(viewResourceId, parent, false)
    }
}
