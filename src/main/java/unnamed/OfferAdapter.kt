package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

/**
 * List of the installed play-time offers (UserTaskFragment): one progress row per [OfferViewState].
 */
class OfferAdapter : RecyclerView.Adapter<PushItemViewHolder>() {

    /** Kind of a row; Factory's entries are DEFAULT, FIRST/SECOND ones feed the bonus card (RewardCard). */
    enum class ViewType {
        UNKNOWN, DEFAULT, FIRST, SECOND
    }

    private val items: MutableList<OfferViewState> = ArrayList()

    fun getItems(): MutableList<OfferViewState> = items

    fun setItems(list: List<OfferViewState>) {
        val copy = ArrayList(list)
        ThreadUtils.post {
            items.clear()
            items.addAll(copy)
            notifyDataSetChanged()
        }
    }

    fun updateItems(list: List<OfferViewState>) = setItems(list)

    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task_progress, parent, false)
        return DownloadRewardViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: PushItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
