/*
 * Grouped list adapter that shows AdConfigSummary items. Each item's type field picks the view
 * holder that binds it, and setItems replaces the whole list and then calls populate.
 */
package unnamed

import android.view.ViewGroup

class ItemAdapter() : GroupedAdapter<BaseCardHolder>() {

    private val items: MutableList<AdConfigSummary> = ArrayList()

    fun getHeaderViewType(): Int {
        return 11
    }

    /**
     * Type 1 maps to ResultViewHolder and type 2 to PlaceholderViewHolder. Every other type,
     * including 11 from getHeaderViewType, falls back to ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCardHolder {
        when (viewType) {
            1 -> {
                return ResultViewHolder(parent)
            }

            2 -> {
                return PlaceholderViewHolder(parent)
            }

            else -> {
                return ItemViewHolder(parent)
            }
        }
    }

    /**
     * Null data leaves the list empty. Items are copied into the adapter's own list, so later
     * changes to the caller's list are not seen.
     */
    fun setItems(data: List<AdConfigSummary>?) {
        getHeaderViewType()
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        populate()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val configSummary = items[position]
        return configSummary.type
    }

    override fun onBindViewHolder(holder: BaseCardHolder, position: Int) {
        holder.bind(position, items[position])
    }
}
