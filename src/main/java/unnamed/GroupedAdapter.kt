/*
 * Subclasses supply the item count, view types, holder creation and binding, and populate() runs
 * them in that order. It creates and binds one holder per position against the container. An
 * optional DataObserver hears about the build in sequence: the count first, then each bound item's
 * view and ratio, then a final change signal.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

abstract class GroupedAdapter<VH : BaseViewHolder> {

    lateinit var container: ViewGroup

    private var observer: DataObserver? = null

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun getItemViewType(position: Int): Int

    abstract fun onBindViewHolder(holder: VH, position: Int)

    abstract fun getItemCount(): Int

    fun setDataObserver(observer: DataObserver?) {
        this.observer = observer
    }

    /**
     * Call this only after container is set. With zero items the observer still receives
     * onItemCountSet(0) and onDataSetChanged, but no onItemBound calls.
     */
    fun populate() {
        // Reading the container throws if it has not been set yet
        if (container != null) {
            val count = this.getItemCount()
            observer?.onItemCountSet(count)
            for (position in 0 until count) {
                // A new holder is created for each position on every call, and none are reused
                // between calls.
                val holder = this.onCreateViewHolder(container, this.getItemViewType(position))
                this.onBindViewHolder(holder, position)
                observer?.onItemBound(position, holder.itemView, holder.getRatio())
            }
            observer?.onDataSetChanged()
        }
    }

    interface DataObserver {
        fun onItemCountSet(size: Int)

        fun onItemBound(index: Int, view: View, pec: Float)

        fun onDataSetChanged()
    }
}
