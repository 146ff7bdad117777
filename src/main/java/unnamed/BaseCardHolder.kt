/*
 * Base view holder for cards: getRatio is fixed at 0.8, and subclasses bind an AdConfigSummary for
 * a given position.
 */
package unnamed

import android.view.ViewGroup

import androidx.annotation.LayoutRes

abstract class BaseCardHolder(
    parent: ViewGroup,
    @LayoutRes viewId: Int
) : BaseViewHolder(parent, viewId) {
    override fun getRatio(): Float {
        return 0.8f
    }

    abstract fun bind(position: Int, result: AdConfigSummary)
}
