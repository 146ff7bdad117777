package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

/**
 * 推送项 ViewHolder
 *
 * [OfferAdapter] 使用的 ViewHolder，子类通过重写 [bind] 设置数据。
 * 可通过 [adapter] 访问父适配器，通过 [refreshHost] 刷新上级页面，
 * 通过 [scheduleRemoval] 延迟移除此项。
 *
 * @property adapter 父 RecyclerView 适配器
 */
open class PushItemViewHolder(view: View, val adapter: OfferAdapter) : RecyclerView.ViewHolder(view) {

    /**
     * 选中的当前状态
     */
    var selected: Boolean = false


    /**
     * 绑定数据到 View，默认不做处理
     *
     * @param entry 要展示的数据
     */
    open fun bind(entry: OfferViewState) {
    }

    /**
     * 延迟 300ms 后从列表中移除此项
     */
    open fun scheduleRemoval() {
        itemView.postDelayed({
            try {
                // 从适配器列表中移除此项
                adapter.getItems().removeAt(adapterPosition)
                // 从 Factory 获取最新列表并刷新 UI
                val latest = Factory.getEntries(true)
                adapter.updateItems(latest)
            } catch (_: Exception) {
                // 列表变更异常时，整体刷新兜底
                adapter.notifyDataSetChanged()
            }
        }, 300L)
    }

    /**
     * 刷新上级页面（宿主为 [MainActivity] 时）
     */
    open fun refreshHost() {
        if (itemView.context is MainActivity) {
            (itemView.context as MainActivity).showHomeTab()
        }
    }
}
