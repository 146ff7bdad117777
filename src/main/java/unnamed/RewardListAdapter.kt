/*
 * Lists share targets in a RecyclerView, showing each one's icon and label plus a bouncing hot
 * badge on checked items. Row taps are forwarded to a listener set through setItemClickListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

class RewardListAdapter(private val items: List<ShareTargetItem>) :
    RecyclerView.Adapter<RewardListAdapter.BindingHolder>() {
    private var itemClickListener: ItemActionListener<ShareTargetItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = DpItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item: ShareTargetItem = items[position]
        holder.binding.icon.setImageDrawable(item.getIcon())
        holder.binding.name.setText(item.getLabel())


        // Checked rows get the badge sliding 10 px down and back without end, 1000 ms per pass;
        // unchecked rows hide it.
        if (item.isChecked()) {
            val animation = TranslateAnimation(0f, 0f, 0f, 10f)
            animation.setDuration(1000)
            //① 将重复执行的次数修改为无限次
            animation.setRepeatCount(Animation.INFINITE)
            //②也可以将重复的模式修改为逆转
            animation.setRepeatMode(Animation.REVERSE)
            holder.binding.ivHot.setVisibility(View.VISIBLE)
            holder.binding.ivHot.startAnimation(animation)
        } else {
            holder.binding.ivHot.setVisibility(View.GONE)
        }



        // The click lambda captures the position and item from this bind, and they stay in use
        // until the row is bound again.
        holder.binding.getRoot()
            .setOnClickListener(View.OnClickListener { v: View? -> notifyItemClick(position, item, v) })
    }

    private fun notifyItemClick(position: Int, task: ShareTargetItem, v: View?) {
        if (itemClickListener != null) {
            // The listener receives null for the view, then the captured position and item; with
            // no listener set, the tap is ignored.
            itemClickListener!!.onAction(null, position, task)
        }
    }

    fun setItemClickListener(listener: ItemActionListener<ShareTargetItem>?) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class BindingHolder(val binding: DpItemBinding) : RecyclerView.ViewHolder(binding.root)
}
