/*
 * Splits a flat list of share targets into pages of eight and gives one fragment per page to a
 * ViewPager2, each laid out in four columns. The callback is handed to each fragment when it is
 * created, so a fragment built before setCallback keeps whatever callback was set at that time.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.mdl.share.share_dialog.ui.fragment.ShareChannelFragment

class ChannelPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private var callback: ItemActionListener<ShareTargetItem>? = null

    private val pages = mutableListOf<MutableList<ShareTargetItem>>()

    private val itemsPerPage = 8
    private val columns = 4

    fun setItems(items: List<ShareTargetItem>) {
        adapterCode()
        pages.clear()

        // Rounds up without floating point: 17 items gives 16/8+1 = 3 pages. An empty list gives
        // -1/8+1 = 1, so one empty page is kept.
        val pageCount = (items.size - 1) / itemsPerPage + 1

        var currentPage = mutableListOf<ShareTargetItem>()
        pages.add(currentPage)

        items.forEachIndexed { index, item ->
            currentPage.add(item)

            val isEndOfPage = (index + 1) % itemsPerPage == 0

            if (isEndOfPage) {
                // Stops a trailing empty page when the count is an exact multiple: with 16 items,
                // pageCount is 2 and no third page is opened after index 15.
                if (pages.size < pageCount) {
                    currentPage = mutableListOf()
                    pages.add(currentPage)
                }
            }
        }

        notifyDataSetChanged()
    }

    fun adapterCode(): Int = 11

    fun setCallback(callback: ItemActionListener<ShareTargetItem>?) {
        this.callback = callback
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment =
        ShareChannelFragment(pages[position], callback,columns)
}
