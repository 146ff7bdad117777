/*
 * Pager adapter that presents banner entries as an endlessly repeating carousel, since the count
 * is Int.MAX_VALUE and each position wraps onto the list by modulo. Building a page sends its
 * impression postbacks, registers a consent observer that swaps the page icon, and wires a tap to
 * click reporting, completion tracking and click postbacks before the callback receives the
 * wrapped index. Observers are stored per position and unregistered when their page is destroyed.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bounty.wall.plus.rush.R
import java.lang.ref.SoftReference

internal class OfferPagerAdapter(
    private val entries: MutableList<BannerEntry>,
    private val onItemClick: (Int) -> Unit
) :
    PagerAdapter() {
    val sourceType: Int
        get() = 11

    /**
     * Position-to-observer map that destroyItem uses to unregister; if the soft reference has been
     * cleared, nothing is passed to removeObserver.
     */
    private val viewCache: HashMap<Int, SoftReference<TokenObserver>> = HashMap<Int, SoftReference<TokenObserver>>()

    /**
     * One fresh click id ties together the log entry, the exposure record and the click postbacks.
     * A failure in completion tracking is swallowed so the postbacks and the callback still run.
     */
    private fun onItemClicked(context: Context, entry: BannerEntry, offerImpId: String, p: Int) {

        sourceType
        val clickId = randomKey()
        entry.reportClick(clickId)
        entry.reportExposure(context, clickId)

        try {
            OfferTracker.onOfferCompleted(entry.banner.offerId)
        } catch (e: Exception) {
        }

        PostbackSender.sendClickUrls(
            context,
            entry.banner.tags,
            entry.banner.offerId,
            offerImpId,
            clickId,
            entry.banner.extraData
        )
        onItemClick.invoke(p)
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        viewCache[position]?.get()?.let { ConsentManager.removeObserver(it) }
        viewCache.remove(position)
        container.removeView(`object` as View)
    }

    @SuppressLint("")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val z = ItemCardBinding.inflate(LayoutInflater.from(container.context))

        viewCache[position] = SoftReference<TokenObserver>(object : TokenObserver {
            override fun onResult(isAllow: Boolean) {
                z.ivIcon.setImageResource(if (isAllow) R.mipmap.vua_xs_gufpk else R.mipmap.ytm_et_epppe)
            }
        })
        viewCache[position]?.get()?.let { ConsentManager.addObserver(it) }

        // Wraps the unbounded position into the list; for example, position 7 with 3 entries shows
        // entry 1. The entries must not be empty, because the modulo throws on size zero.
        val getPosition = position % entries.size
        val ym = entries[getPosition]
        val j = PostbackSender
        // A fresh random tag is made only for offers not yet marked sent, and this same value is
        // later passed on to the click path.
        val s1 = if (j.isOfferSent(ym.banner.offerId)) "" else randomTag()
        j.sendImpressionUrls(
            container.context,
            ym.banner.trackingUrls,
            ym.banner.offerId,
            s1,
            ym.banner.extraData
        )

        ImageLoader.load(z.ivImg, ym.banner.primaryTitle, R.drawable.wnq_la_wrrzy)

        ClickDebouncer.attach(z.ivImg, {

            if (InstallInfoHelper.isPackageInstalled(ym.banner.key)) {
                onItemClicked(container.context, ym, s1, getPosition)
            } else {
                onItemClicked(container.context, ym, s1, getPosition)
            }

        })

        // The reward label is formatted from the offer's rank.
        z.tvReward.text = MoneyFormatter.formatPlain(ym.banner.rank).toString()

        // Debug builds label each page with its wrapped index, its offer id and its update time.
        if (DebugFlags.isDebugEnabled()) {
            z.testOfId.visibility = View.VISIBLE
            z.testOfId.text = StringDecoder2.decrypt("") + getPosition + StringDecoder2.decrypt("") + ym.banner.offerId + StringDecoder2.decrypt("") + ym.banner.updateTime
        } else {
            z.testOfId.visibility = View.GONE
            z.testOfId.text = ""
        }


        container.addView(z.root)
        return z.root
    }

    override fun getCount(): Int {
        // A very large count lets the user keep scrolling in either direction without reaching an
        // end.
        return Int.MAX_VALUE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key returned by instantiateItem is the root view itself.
        return view == `object`
    }
}
