/*
 * Shows OfferSelector.topOffers in a BannerView reached through a lazily created binding of the
 * item view, and reload tears that banner view down.
 */
package unnamed

import android.view.View
import com.callevex.app.banner.BannerView

class BannerHolder(view: View, adapter: OfferAdapter) : PushItemViewHolder(
    view,
    adapter
), View.OnClickListener {
    private val recycler: BannerView by lazy { binding.scannerView }
    private val binding: ScannerViewBinding by lazy { ScannerViewBinding.bind(itemView) }
    fun reload() {
        bannerType()
        getRecyclerView().destroy()
    }

    override fun bind(item: OfferViewState) {
        // The passed item is ignored, so every bind rebuilds the entries from the current
        // topOffers, one BannerEntry each.
        recycler.setEntries(OfferSelector.topOffers.map { BannerEntry(it) })
    }

    override fun onClick(v: View?) {

    }

    private fun getRecyclerView(): BannerView {
        return recycler
    }

    fun bannerType(): Int {
        return 11
    }
}
