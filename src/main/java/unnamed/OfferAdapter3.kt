/*
 * Shows TokenRecord items in a RecyclerView: each row is inflated from one layout into a
 * RecordViewHolder, and binding hands that position's record to the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

class OfferAdapter3(
    private var items: MutableList<TokenRecord> = mutableListOf()
) : RecyclerView.Adapter<RecordViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ulb_nm_wnoff, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps the passed list itself, not a copy, so the caller's later edits show up on the next
     * count or bind.
     */
    fun updateItems(list: MutableList<TokenRecord>) {
        items = list
    }

    override fun getItemCount() = items.size
}
