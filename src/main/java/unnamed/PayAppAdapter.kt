/*
 * Shows a list of PayApp choices in a RecyclerView and tracks one selected app. A click reaches
 * onAppClicked with the row's PayApp as the view tag, which reports a changed selection, stores
 * the new choice, tells the listener and rebinds all rows so the highlight moves.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

class PayAppAdapter : RecyclerView.Adapter<PayAppViewHolder> {

	private val entry: ItemModel?
	private val callback: AppListener?
	private val payApps: List<PayApp>?
	private val canClick: Boolean

	private var curSelectApp: PayApp

	constructor(
		entry: ItemModel? = null,
		payApps: List<PayApp>?,
		curSelectApp: PayApp,
		call: AppListener?,
		canClick: Boolean = true
	) {
		this.entry = entry
		this.payApps = payApps
		this.curSelectApp = curSelectApp
		this.callback = call
		this.canClick = canClick
		// The listener hears the initial selection at construction, before any click.
		call?.onAppEvent(curSelectApp)
	}

	private fun onAppClicked(v: View) {
		if (v.tag == null) {
			return
		}
		val key = v.tag as PayApp
		// Only a change of key is reported, but clicking the selected app still notifies the
		// listener and redraws.
		if (curSelectApp.key != key.key) {
			if (entry == null) {
				EventReporter.reportFirstFillAlt(RedeemController.retryCount == 0, key.key)
			} else {
				EventReporter.reportEntryTagged(entry, key.key)
			}
		}
		curSelectApp = key
		callback?.onAppEvent(curSelectApp)
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayAppViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.xja_ul_hfcca, parent, false)
		return PayAppViewHolder(view)
	}

	override fun onBindViewHolder(holder: PayAppViewHolder, position: Int) {
		// The tip shows only when an entry is given, entry.haveKQCPayApp(payApps) is true, and
		// this row's key equals keyword71's.
		holder.tipsView.visibility =
			if (entry != null && entry.haveKQCPayApp(payApps)
				&& payApps?.get(position)?.key == PayApp.keyword71.key
			) {
				View.VISIBLE
			} else {
				View.GONE
			}
		payApps?.getOrNull(position)?.also {
			holder.bindApp(it, curSelectApp)
			// With canClick false, rows render without a listener, so the selection stays at the
			// constructor's value.
			if (canClick) {
				holder.bindClickListener(it) { v -> onAppClicked(v) }
			}
		}
	}

	override fun getItemCount(): Int = payApps?.size ?: 0

}
