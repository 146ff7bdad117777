/*
 * Drives a three-tab bar in a RecyclerView, taking each tab's title and icon from resources by
 * position. The selected tab shows its title and indicator, and the other tabs show only their
 * icon. Callers push selection and countdown state in through setters, and each setter rebinds
 * every item. Binding also hands the tab views to TutorialManager and keeps the third tab's view,
 * so callers can reach the countdown tab.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bounty.wall.plus.rush.R

class TabAdapter(
    private val context: Context,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

    /**
     * The first tab starts selected. The value is not range-checked: a position outside 0..2
     * matches no tab, so every tab shows its icon.
     */
    private var selectedPosition = 0
    /**
     * Titles and icons are paired by index, and titles sets the item count, so both lists must
     * keep the same length.
     */
    private val titles = arrayListOf(
        context.resources.getString(R.string.wfi_uq_wugdz),
        context.resources.getString(R.string.pwn_so_wgmui),
        context.resources.getString(R.string.ikw_rc_yumcw)
    )
    private val icons = arrayListOf(
        R.mipmap.azm_zv_ugyud,
        R.mipmap.ldq_yf_ekvxp,
        R.mipmap.omv_ms_amdjf
    )
    private var countdownText: String = ""
    private var showCountdown = false
    private var countdownView: View? = null

    class TabViewHolder(val binding: TabItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = TabItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.binding.tabText.text = titles[position]
        holder.binding.icon.setImageResource(icons[position])
        // 设置选中状态（对所有项都设置，不仅仅是选中项）
        holder.binding.icon.isSelected = (selectedPosition == position)

        if (selectedPosition == position) {
            holder.binding.tabText.setTextColor(context.resources.getColor(R.color.color_tab_sel))
        } else {
            holder.binding.tabText.setTextColor(context.resources.getColor(R.color.color_tab_nor))
        }
        // Icon and title never show together: the selected tab shows its title and indicator, and
        // every other tab shows its icon.
        holder.binding.icon.visibility = if (selectedPosition != position) View.VISIBLE else View.GONE
        holder.binding.tabText.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE
        // 指示条也只在选中时显示
        holder.binding.indicator.visibility = if (selectedPosition == position) View.VISIBLE else View.GONE

        // A click only reports the bound position. The selection changes only when the caller then
        // calls setSelectedPosition.
        holder.binding.root.setOnClickListener {
            onItemClick(position)
        }
        // Each bind of positions 0, 1 and 2 registers that item's root view with TutorialManager
        // again, so TutorialManager always gets whichever view currently holds the position.
        if(position == 0){
            TutorialManager.setAnchorView(holder.binding.root)
        }
        if(position == 2) {
            this.countdownView = holder.binding.root
            TutorialManager.setTutorialView(holder.binding.root)
        }
        if(position == 1) {
            TutorialManager.setRootView(holder.binding.root)
        }
        // The countdown label can appear only on the third tab, and only after setCountdown was
        // called with show set to true.
        if (showCountdown && position == 2) {
            holder.binding.tabTimeText.visibility = View.VISIBLE
            holder.binding.tabTimeText.text = countdownText
        } else {
            holder.binding.tabTimeText.visibility = View.GONE
        }
    }

    override fun getItemCount() = titles.size

    fun getVersion(): Int {
        return 11
    }

    fun setSelectedPosition(position: Int) {
        getVersion()
        selectedPosition = position
        // All items are rebound because both the old and the new selected tab must change how they
        // look.
        notifyDataSetChanged()
    }

    /**
     * 设置倒计时显示
     * @param text 倒计时文本
     * @param show 是否显示
     */
    fun setCountdown(text: String, show: Boolean) {
        getVersion()
        this.countdownText = text
        this.showCountdown = show
        notifyDataSetChanged()
    }

    /**
     * This returns null until the third tab has been bound at least once.
     */
    fun getCountdownView() = this.countdownView
}
