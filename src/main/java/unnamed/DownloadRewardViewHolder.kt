package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bounty.wall.plus.rush.R

/**
 * Row of an installed play-time offer: icon, name, play progress and the points it gives.
 * A click opens the app (or its store page when it is not installed any more).
 */
open class DownloadRewardViewHolder(view: View, adapter: OfferAdapter) :
    PushItemViewHolder(view, adapter), View.OnClickListener {

    private val icon: ImageView = view.requireViewById(R.id.iv_icon)
    private val title: TextView = view.requireViewById(R.id.tv_title)
    private val progressBar: ProgressBar = view.requireViewById(R.id.progress_bar)
    private val reward: TextView = view.requireViewById(R.id.tv_reward)

    private var entry: OfferViewState? = null

    override fun bind(entry: OfferViewState) {
        this.entry = entry
        ImageLoader.load(icon, entry.offerName, R.drawable.ogh_dr_volxv)
        title.text = entry.offerTitle
        progressBar.max = 100
        progressBar.progress = (entry.progress.coerceIn(0f, 1f) * 100).toInt()
        reward.text = "+" + MoneyFormatter.formatPlain(entry.matterCount)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val pkg = entry?.offerSubtitle ?: return
        val context = itemView.context
        val launch = context.packageManager.getLaunchIntentForPackage(pkg)
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launch)
        } else {
            MarketLauncher.openMarket(context, pkg, true)
        }
    }
}
