/*
 * Shows every icon from IconPool as a square cell and marks one as selected, starting from the
 * index saved in OfferPrefs. Tapping a cell moves the mark and redraws the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemSelectAdapter : RecyclerView.Adapter<ItemSelectAdapter.ItemViewHolder>() {

    var selectedPosition = OfferPrefs.getIndex()
        private set

    class ItemViewHolder(itemView: View, val binding: ItemSelectorBinding) :
        RecyclerView.ViewHolder(itemView) {
        init {
            // Each cell is a quarter of 236dp in both width and height, so four cells fit across
            // that width.
            val width = DensityUtils.dpToPx(236f) / 4
            binding.root.layoutParams.apply {
                this.width = width
                this.height = width
            }
        }
    }

    override fun getItemCount() = IconPool.getIcons().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.checkView.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE
        holder.binding.clickView.setOnClickListener {
            // The position is captured when the cell is bound. notifyDataSetChanged rebinds every
            // cell, so the old check hides and the new one shows.
            selectedPosition = position
            notifyDataSetChanged()
        }
        holder.binding.iconView.setImageResource(IconPool.getIcons()[position])
    }
}
