/*
 * Shows a list of redeem rows in a RecyclerView, one row per ItemModel, with a header row above
 * them and a footer row below. setItems wraps each model in a RedeemListItem and adds the two
 * frame rows. getItemViewType returns each row's own viewType, which onCreateViewHolder maps to a
 * layout and a holder class. onBindViewHolder first pushes the shared allowed flag, then binds the
 * row. The adapter passes itself to FlagManager.addObserver, and each onResult call stores a new
 * flag and rebinds every row. The two find methods locate an on-screen child view and tag it with
 * its row's entry.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

/**
 *
 *  Adapter
 */
class GuideListAdapter : RecyclerView.Adapter<BaseRedeemViewHolder>(), PermissionListener {
    /**
     * Codes in the 2xx, 4xx and 6xx ranges sit beside the small literal codes handled in
     * onCreateViewHolder, so a new code must not collide with 0..16, 101..106 or 150.
     */
    companion object {
        val TYPE_ITEM2 = 403
        val TYPE_STATUS = 202
        val TYPE_COUNTDOWN = 402
        val TYPE_ITEM3 = 602
        val TYPE_REWARD_TASK = 201
        val TYPE_REWARD_ITEM2 = 601
        val TYPE_TASK = 404
        val TYPE_ACTION = 204
        val TYPE_TASK2 = 203

        // row types by state (RedeemListItem): 2xx default, 4xx pay app matched, 6xx reward type 5
        val state1Default = TYPE_REWARD_TASK
        val state10Default = TYPE_STATUS
        val state11Default = TYPE_TASK2
        val state12Default = TYPE_ACTION
        val state10Matched = TYPE_COUNTDOWN
        val state11Matched = TYPE_ITEM2
        val state12Matched = TYPE_TASK
        val state1Rate5 = TYPE_REWARD_ITEM2
        val state10Rate5 = TYPE_ITEM3
    }

    /**
     * Last value delivered through onResult, and false until the first one. Every holder receives
     * it before binding.
     */
    private var allowed = false

    /**
     * Backing rows for the adapter. setItems rebuilds the list while holding this list's monitor.
     */
    private val items: MutableList<RedeemListItem> = ArrayList()

    init {
        // Registration runs in the constructor, so the adapter can receive onResult before it has
        // any items.
        FlagManager.addObserver(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRedeemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Literal codes 1 and 2 are the header and footer that setItems adds. Any code not listed
        // falls to the else branch and renders like code 0.
        return when (viewType) {
            0 -> {
                val view: View = inflater.inflate(R.layout.tdx_qb_rjlnr, parent, false)
                TextItemViewHolder(view)
            }

            1 -> {
                val view: View = inflater.inflate(R.layout.slv_dr_jgnzv, parent, false)
                BaseRedeemViewHolder(view)
            }

            2 -> {
                val view: View = inflater.inflate(R.layout.ftl_ob_caysq, parent, false)
                BaseRedeemViewHolder(view)
            }

            3 -> {
                val view: View = inflater.inflate(R.layout.bra_cj_hikdz, parent, false)
                PromoViewHolder(view)
            }

            10 -> {
                val view: View = inflater.inflate(R.layout.ryo_yi_mwmzx, parent, false)
                RewardItemViewHolder(view)
            }

            15 -> {
                val view: View = inflater.inflate(R.layout.swr_kb_sptnx, parent, false)
                OfferViewHolder4(view)
            }

            11 -> {
                val view: View = inflater.inflate(R.layout.eae_nf_quqrg, parent, false)
                TokenViewHolder(view)
            }

            16 -> {
                val view: View = inflater.inflate(R.layout.frb_sl_jejhf, parent, false)
                CashOfferViewHolder(view)
            }

            12 -> {
                val view: View = inflater.inflate(R.layout.nls_xq_ppsno, parent, false)
                OfferViewHolder(view)
            }

            13 -> {
                val view: View = inflater.inflate(R.layout.zpd_za_xvxth, parent, false)
                RedeemQueueViewHolder(view)
            }

            14 -> {
                val view: View = inflater.inflate(R.layout.oar_ar_rxzqx, parent, false)
                RewardItemViewHolder3(view)
            }

            101 -> {
                val view: View = inflater.inflate(R.layout.iyj_xr_vbywd, parent, false)
                CardViewHolder(view)
            }

            102 -> {
                val view: View = inflater.inflate(R.layout.mxl_nh_kmulk, parent, false)
                OfferTaskViewHolder(view)
            }

            103 -> {
                val view: View = inflater.inflate(R.layout.hth_hd_ogmoz, parent, false)
                ProgressViewHolder(view)
            }

            104 -> {
                val view: View = inflater.inflate(R.layout.swk_wh_wzpbb, parent, false)
                OfferViewHolder(view)
            }

            105 -> {
                val view: View = inflater.inflate(R.layout.yck_cj_iurdo, parent, false)
                RewardViewHolder(view)
            }

            106 -> {
                val view: View = inflater.inflate(R.layout.iaf_un_zczdb, parent, false)
                ItemViewHolder5(view)
            }

            150 -> {
                val view: View = inflater.inflate(R.layout.zdi_of_bjsds, parent, false)
                PriceViewHolder(view)
            }

            TYPE_REWARD_TASK -> {
                val view: View = inflater.inflate(R.layout.oed_mt_chvjv, parent, false)
                RewardTaskViewHolder(view)
            }

            TYPE_REWARD_ITEM2 -> {
                val view: View = inflater.inflate(R.layout.bnj_hu_swgbt, parent, false)
                RewardItemViewHolder2(view)
            }

            TYPE_ITEM3 -> {
                val view: View = inflater.inflate(R.layout.qnv_eo_yrfkn, parent, false)
                ItemViewHolder3(view)
            }

            // TYPE_STATUS and TYPE_COUNTDOWN inflate the same layout and holder, but their
            // different codes keep them in separate recycling pools.
            TYPE_STATUS -> {
                val view: View = inflater.inflate(R.layout.odt_tr_oxaot, parent, false)
                CountdownViewHolder(view)
            }

            TYPE_TASK2 -> {
                val view: View = inflater.inflate(R.layout.ijc_hs_rgddb, parent, false)
                TaskViewHolder2(view)
            }

            TYPE_ACTION -> {
                val view: View = inflater.inflate(R.layout.xkv_ge_zxsah, parent, false)
                ActionViewHolder(view)
            }

            TYPE_COUNTDOWN -> {
                val view: View = inflater.inflate(R.layout.odt_tr_oxaot, parent, false)
                CountdownViewHolder(view)
            }

            TYPE_TASK -> {
                val view: View = inflater.inflate(R.layout.zlv_pn_aznuc, parent, false)
                TaskViewHolder(view)
            }

            TYPE_ITEM2 -> {
                val view: View = inflater.inflate(R.layout.vkr_ug_trzrt, parent, false)
                RedeemCodeViewHolder(view)
            }

            else -> {
                val view: View = inflater.inflate(R.layout.tdx_qb_rjlnr, parent, false)
                TextItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRedeemViewHolder, position: Int) {
        // The flag is set before bind so the holder can use the current value while binding. A
        // position with no row leaves the holder unbound.
        holder.setAllowed(allowed)
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    fun findFirstItemView(rv: RecyclerView): View? {
        // position of the first item that is not a header/footer/promo row (or the last one)
        var count = 0
        // count stops at one past the index of the first row whose type is not 1, 2 or 3. With
        // types [1, 10, 2], count is 2 and pos is 1. If no row qualifies, pos becomes the last
        // index, and an empty list gives -1.
        for (item in items) {
            count++
            if (item.viewType != 1 && item.viewType != 2 && item.viewType != 3) {
                break
            }
        }
        val pos = count - 1
        try {
            // pos is used as a child index of rv. Any failure in this lookup falls through to
            // return null.
            val itemView = rv.getChildAt(pos)
            try {
                // If item_content is missing, the !! throws and the whole row view is returned
                // untagged instead.
                val content = itemView.findViewById<View>(R.id.item_content)
                content!!.tag = items[pos].entry
                return content
            } catch (_: Exception) {
            }
            return itemView
        } catch (_: Exception) {
        }
        return null
    }

    fun findVisibleItemView(rv: RecyclerView): View? {
        // position of the first offer row (types 101..106), or the last one
        var count = 0
        // Same scan as findFirstItemView, but it stops at the first offer-type row (101..106).
        // With types [1, 3, 104], pos is 2.
        for (item in items) {
            count++
            when (item.viewType) {
                101, 102, 103, 104, 105, 106 -> break
            }
        }
        val pos = count - 1
        try {
            val itemView = rv.getChildAt(pos)
            // Only a child that is currently VISIBLE is tagged with its entry and returned.
            // Anything else yields null.
            return if (itemView?.visibility == View.VISIBLE) {
                itemView.tag = items[pos].entry
                itemView
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        // A position with no row falls back to the base adapter's default type of 0, which renders
        // as a text row.
        return item?.viewType ?: super.getItemViewType(position)
    }

    override fun onResult(isAllow: Boolean) {
        // The whole list is refreshed so every visible holder gets the new flag through
        // onBindViewHolder.
        allowed = isAllow
        notifyDataSetChanged()
    }

    /**
     * With three models, the list becomes header, the three entries and footer, which is five
     * rows. An empty list produces no rows at all, not even the header and footer.
     */
    fun setItems(list: List<ItemModel>) {
        synchronized(items) {
            items.clear()
            for (config in list) {
                items.add(RedeemListItem(entry = config))
            }
            if (items.size > 0) {
                items.add(0, RedeemListItem(viewType = 1))
                items.add(RedeemListItem(viewType = 2))
            }
            notifyDataSetChanged()
        }
    }
}
