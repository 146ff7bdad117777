/*
 * Binds a redeem list row whose text view stays hidden unless logging is enabled. When logging is
 * enabled, the row shows the item's toString, and a long press shows the same text in a long
 * toast.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible

class TextItemViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnLongClickListener {
    private val binding by lazy { ItemBinding3.bind(itemView) }

    private lateinit var currentItem: ItemModel

    /**
     * Any exception here is swallowed, so a failed bind leaves the row without the text.
     */
    override fun bind(data: RedeemListItem) {
        super.bind(data)
        try {
            currentItem = data.entry
            binding.textView.isGone = true
            if (LogUtil.isLoggable()) {
                binding.textView.run {
                    isVisible = true
                    text = currentItem.toString()
                    setOnLongClickListener(this@TextItemViewHolder)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onLongClick(v: View?): Boolean {
        if (v == binding.textView && LogUtil.isLoggable()) {
            Toast.makeText(
                binding.root.context,
                currentItem.toString(),
                Toast.LENGTH_LONG
            ).show()
            return true
        }
        return false
    }
}
