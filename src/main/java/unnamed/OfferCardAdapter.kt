package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

/**
 * List of offer-wall offers still to install (MoreTaskFragment): one card ([OfferCardViewHolder]) per offer.
 */
class OfferCardAdapter : RecyclerView.Adapter<OfferCardViewHolder>() {

    /** Card template of an offer in the list. */
    enum class ViewType {
        DEFAULT
    }

    private val items = ArrayList<OfferImpression>()

    fun getItems(): List<OfferImpression> = items

    /** Shows [offers], each as a default card at its position in the list. */
    fun submitList(offers: List<Offer>) {
        val list = offers.mapIndexed { index, offer -> OfferImpression(ViewType.DEFAULT, offer, index) }
        ThreadUtils.post {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_card, parent, false)
        return OfferCardViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: OfferCardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewDetachedFromWindow(holder: OfferCardViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopPulse()
    }

    override fun onViewAttachedToWindow(holder: OfferCardViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startPulseIfAllowed()
    }

    override fun getItemCount(): Int = items.size
}
