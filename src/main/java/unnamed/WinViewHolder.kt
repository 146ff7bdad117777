/*
 * Binds a fixed promotional row that shows RewardManager's coin limit as skewed text layered over
 * a matching background copy. Tapping the background image opens ShareDetailActivity. Each bind
 * reports through the holder's own StatsReporter, and each tap reports through it again before
 * starting the activity.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mdl.share.ui.activity.ShareDetailActivity
import com.bounty.wall.plus.rush.R

class WinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val tracker = StatsReporter()

    val viewType get() = 11

    private fun onItemClick(holder: WinViewHolder, view: View) {
        // The position is fixed at 4 and does not depend on where the holder sits in the list.
        val position = 4
        holder.tracker.reportDismiss()
        ShareDetailActivity.start(view.context, position)
    }

    fun bind() {
        viewType
        tracker.reportFallback()
        itemView.run {
            // The !! throws if the layout lacks any of these views.
            val ivBg = findViewById<AppCompatImageView>(R.id.iv_bg)!!
            val tvWin = findViewById<AppCompatTextView>(R.id.tv_win)!!
            val tvWinDollarBg = findViewById<AppCompatTextView>(R.id.tv_win_dollar_bg)!!
            val tvWinDollar = findViewById<AppCompatTextView>(R.id.tv_win_dollar)!!

            // Apply text skew
            tvWin.paint.textSkewX = -0.15f
            tvWinDollar.paint.textSkewX = -0.15f
            tvWinDollarBg.paint.textSkewX = tvWinDollar.paint.textSkewX

            // Set text using formatter
            tvWinDollar.text = MoneyFormatter.formatCoins(RewardManager.getCoinLimit())

            // Mirror the text onto the background copy
            tvWinDollarBg.text = tvWinDollar.text

            // Handle item click
            val holder = this@WinViewHolder
            ivBg.setOnClickListener { view -> onItemClick(holder, view) }
        }
    }
}
